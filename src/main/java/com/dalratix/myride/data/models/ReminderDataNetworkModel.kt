/*
 * Holds one vehicle reminder mapped from JSON through Jackson annotations and passes it between
 * Android components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, storing the date as epoch milliseconds with -1 for null. A second
 * constructor puts caller text into customReminderText for the CUSTOM type and into text
 * otherwise. The companion acts as the Parcelable creator and also maps a type id to a localized
 * label.
 */
package com.dalratix.myride.data.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.dalratix.myride.model.bike.reminders.ReminderRawType
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.string_resources.StringResources
import java.util.Date

data class ReminderDataNetworkModel(
    @JsonProperty("id") var id: String? = null,
    @JsonProperty("typeId") var typeId: String? = null,
    @JsonProperty("reminderDate") var reminderDate: Date? = null,
    @JsonProperty("timeZoneOffset") var timeZoneOffset: Int = 0,
    @JsonProperty("text") var text: String? = null,
    @JsonProperty("customReminderText") var customReminderText: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        typeId = parcel.readString()
        // The date is read here in write order but converted only after the remaining reads, since
        // any change in read order would misread every later field.
        val reminderDateLong = parcel.readLong()
        timeZoneOffset = parcel.readInt()
        text = parcel.readString()
        customReminderText = parcel.readString()
        // A date exactly at epoch millisecond -1 would also come back as null.
        reminderDate = if (reminderDateLong != -1L) Date(reminderDateLong) else null
    }

    constructor(reminderDate: Date, timeZoneOffset: Int, typeId: String, text: String) : this() {
        this.reminderDate = reminderDate
        this.timeZoneOffset = timeZoneOffset
        this.typeId = typeId
        // Example: typeId "CUSTOM" fills customReminderText and leaves text null, while "INS" does
        // the reverse; id stays null either way.
        if (ReminderRawType.CUSTOM.name == typeId) {
            customReminderText = text
        } else {
            this.text = text
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(typeId)
        // -1 marks a missing reminder date
        parcel.writeLong(reminderDate?.time ?: -1)
        parcel.writeInt(timeZoneOffset)
        parcel.writeString(text)
        parcel.writeString(customReminderText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReminderDataNetworkModel> {
        override fun createFromParcel(parcel: Parcel): ReminderDataNetworkModel {
            return ReminderDataNetworkModel(parcel)
        }

        override fun newArray(size: Int): Array<ReminderDataNetworkModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Yields a localized label only for INS, MAINT and VINSPECT; a null, CUSTOM or unknown id
         * returns an empty string.
         */
        fun getReminderTextByType(typeId: String?,
                                  stringSupplier: StringResources.StringSupplier): String {
            var text = ""
            typeId?.let {
                when(it) {
                    ReminderRawType.INS.name -> text = stringSupplier.showString(StringKey.APP_EDIT_BIKE_TYPE_INSURANCE_EXPIRES)
                    ReminderRawType.MAINT.name -> text = stringSupplier.showString(StringKey.APP_EDIT_BIKE_TYPE_MAINTENANCE)
                    ReminderRawType.VINSPECT.name -> text = stringSupplier.showString(StringKey.APP_EDIT_BIKE_TYPE_VEHICLE_INSPECTION)
                }
            }
            return text
        }
    }
}
