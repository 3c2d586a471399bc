/*
 * Room table row for one vehicle reminder, with secondary constructors that build a row from a
 * date, offset, type and text. The constructors chain, each adding one step: the shortest sets the
 * date, offset and type, the next routes the text by type, and the longest sets the id last.
 * Equality and hashing key on type and id together. A companion helper maps the built-in types to
 * localized labels.
 */
package com.dalratix.myride.data.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.dalratix.myride.model.bike.reminders.ReminderRawType
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.string_resources.StringResources
import java.util.Date

@Entity(tableName = "reminder_data")
data class ReminderDataEntity(
    @PrimaryKey
    var id : String = "",

    var vehicleId : String = "",

    var typeId: String? = null,
    var reminderDate: Date? = null,
    var timeZoneOffset: Int = 0,
    var text: String? = null,
    var customReminderText: String? = null
) {
    /**
     * Room ignores this constructor and uses the primary one. A null reminderDate throws
     * NullPointerException here despite the nullable parameter type, and id and vehicleId keep
     * their empty defaults.
     */
    @Ignore
    constructor(
        reminderDate: Date?,
        timeZoneOffset: Int,
        typeId: String
    ) : this() {
        this.reminderDate = reminderDate!!
        this.timeZoneOffset = timeZoneOffset
        this.typeId = typeId
    }

    @Ignore
    constructor(
        reminderDate: Date?,
        timeZoneOffset: Int,
        typeId: String,
        text: String
    ) : this(
        reminderDate,
        timeZoneOffset,
        typeId
    ) {
        // Custom reminders keep their user text in a separate field: typeId "CUSTOM" fills
        // customReminderText and leaves text null, while any other type fills text.
        if (ReminderRawType.CUSTOM.name == typeId) {
            customReminderText = text
        } else {
            this.text = text
        }
    }

    @Ignore
    constructor(
        id: String,
        reminderDate: Date?,
        timeZoneOffset: Int,
        typeId: String,
        text: String
    ) : this(
        reminderDate,
        timeZoneOffset,
        typeId,
        text
    ) {
        // Assigned after the delegated constructors run, so the row gets this id instead of the
        // empty default.
        this.id = id
    }

    /**
     * With a typeId on both, equality compares typeId joined with id; with a null typeId on both,
     * only ids are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is ReminderDataEntity) {
            return false
        }
        // compare typeId's
        if (typeId != null) {
            // For example, typeId "MAINT" with id "7" gives the key "MAINT7"; the other side must
            // also have a non-null typeId to match.
            val thisTypeUniqueID = typeId + id
            val otherTypeUniqueID = other.typeId + other.id
            return other.typeId != null && thisTypeUniqueID == otherTypeUniqueID
        } else { // typeID was null
            if (typeId != null && other.typeId != null) {
                val thisText: String?
                val otherText: String
                if (ReminderRawType.CUSTOM.name == typeId) {
                    thisText = customReminderText
                    otherText = other.customReminderText!!
                } else {
                    thisText = text
                    otherText = other.text!!
                }
                return thisText != null && thisText == otherText
            }
            /**
             * If this typeID is null, compare their IDs
             */
            val isEqual = other.typeId == null && id == other.id
            return isEqual
        }
    }

    override fun hashCode(): Int {
        // The hash follows the same fields that equals compares.
        return if (typeId != null) (typeId + id).hashCode() else id.hashCode()
    }

    companion object {
        /**
         * Returns the localized label for the insurance, maintenance and vehicle inspection types;
         * a null typeId, CUSTOM or any other value gives an empty string.
         */
        fun getReminderTextByType(
            typeId: String?,
            stringSupplier: StringResources.StringSupplier
        ): String {
            var text = ""
            if (typeId != null) {
                if (ReminderRawType.INS.name == typeId) {
                    text = stringSupplier.showString(StringKey.APP_EDIT_BIKE_TYPE_INSURANCE_EXPIRES)
                } else if (ReminderRawType.MAINT.name == typeId) {
                    text = stringSupplier.showString(StringKey.APP_EDIT_BIKE_TYPE_MAINTENANCE)
                } else if (ReminderRawType.VINSPECT.name == typeId) {
                    text = stringSupplier.showString(
                        StringKey.APP_EDIT_BIKE_TYPE_VEHICLE_INSPECTION
                    )
                }
            }
            return text
        }
    }
}
