/*
 * Holds a vehicle that is being created or edited, in the shape Jackson reads and writes as JSON.
 * Fields marked JsonIgnore stay out of the JSON. vinNumber and identificationNumber carry
 * JsonIgnore(value = false), which leaves them serialized. The three reminder methods change the
 * reminders list in place. Apart from CUSTOM ones, they stop two reminders from sharing a typeId.
 * create builds an instance from a VehicleNetworkModel and marks it as not new.
 */
package com.dalratix.myride.data.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.dalratix.myride.model.bike.reminders.ReminderRawType

/**
 * With no value given, JsonInclude uses its default of ALWAYS, so null fields are still written
 * out.
 */
@JsonInclude
data class NewVehicleNetworkModel(
    @JsonProperty("id")
    var id: String? = null,
    @JsonProperty("modelId")
    var modelId: String? = null,
    @JsonProperty("year")
    var year: String? = null,
    @JsonProperty("owningStatus")
    var owningStatus: String? = null,
    @JsonProperty("riderId")
    var riderId: String? = null,
    @JsonProperty("version")
    var version: String? = null,
    @JsonProperty("nickname")
    var nickname: String? = null,
    @JsonIgnore(value = false)
    var vinNumber: String? = null,
    @JsonIgnore(value = false)
    var identificationNumber: String? = null,
    @JsonProperty("licensePlate")
    var licensePlate: String? = null,
    @JsonProperty("notes")
    var notes: String? = null,
    @JsonProperty("reminders")
    var reminders: MutableList<ReminderDataNetworkModel> = mutableListOf(),
    @JsonIgnore
    var bikeType: String? = null,
    @JsonIgnore
    var image: String? = null,
    @JsonIgnore
    var brand: String? = null,
    @JsonIgnore
    var brandId: String? = null,
    @JsonIgnore
    var model: String? = null,
    @JsonIgnore
    var isDefault: Boolean? = null,
    @JsonIgnore
    var isNew: Boolean = true
) {

    @JsonIgnore
    fun addReminder(reminder: ReminderDataNetworkModel?): Boolean {
        // Returns false without adding when an entry already has the same typeId, unless that
        // typeId is CUSTOM. For example, a second reminder of type A is refused, but any number of
        // CUSTOM reminders are accepted. A null reminder adds nothing and returns true.
        var isExist = false
        reminder?.let {
            reminders.forEach {
                if (it.typeId == reminder.typeId && ReminderRawType.CUSTOM.name != reminder.typeId) {
                    isExist = true
                }
            }
            if (isExist) return false
            reminders.add(reminder)
        }
        return true
    }

    @JsonIgnore
    fun updateReminder(previousTypeId: String, reminder: ReminderDataNetworkModel?, reminderId: String?): Boolean {
        // A null reminder changes nothing and still reports success. The entry replaced is the one
        // with reminderId, or without one the last of previousTypeId.
        reminder?.let { updatingReminder ->

            val indexOfLast = reminders.indexOfLast { it.typeId == previousTypeId && (reminderId == null || it.id == reminderId) }

            // Fails when another entry already holds the new typeId, so changing a reminder's type
            // cannot duplicate one. Keeping the same typeId, or changing to CUSTOM, always passes.
            val alreadyAdded = reminders.find {
                it.typeId != previousTypeId && it.typeId == updatingReminder.typeId
                        && ReminderRawType.CUSTOM.name != updatingReminder.typeId
            }
            if (alreadyAdded != null) {
                return false
            }

            // If no entry matches, nothing is replaced, yet the method still returns true.
            if (indexOfLast > -1) {
                reminders[indexOfLast] = updatingReminder
            }
        }

        return true
    }

    /**
     * Removes only the first entry that matches the given reminder. An entry matches on an equal
     * non-null id, or else on equal text.
     */
    fun removeReminder(reminder: ReminderDataNetworkModel?) {
        reminder?.let {
            reminders.forEach {
                val id1: String? = it.id
                val id2 = reminder.id

                // Whether to compare customReminderText or text depends on the list entry's
                // typeId, on both sides of the comparison.
                val text1 = if (ReminderRawType.CUSTOM.name == it.typeId)
                    it.customReminderText.toString() else it.text.toString()
                val text2 = if (ReminderRawType.CUSTOM.name == it.typeId)
                    reminder.customReminderText ?: "" else reminder.text ?: ""

                if ((id1 != null && id1 == id2) || text1 == text2) {

                    // Returning right after the removal ends the forEach. Iteration therefore
                    // never continues over the list it just modified.
                    reminders.remove(it)
                    return
                }
            }
        }
    }


    companion object {
        /**
         * The reminders are copied into a new list, so edits here leave the source vehicle's list
         * unchanged. bikeType is taken from the model's color, and identificationNumber reuses
         * vinNumber.
         */
        fun create(vehicle: VehicleNetworkModel): NewVehicleNetworkModel =
            NewVehicleNetworkModel(
                id = vehicle.id,
                image = vehicle.image,
                brand = vehicle.bikeModel?.brand,
                brandId = vehicle.bikeModel?.brandId,
                model = vehicle.bikeModel?.model,
                modelId = vehicle.bikeModel?.modelId,
                bikeType = vehicle.bikeModel?.color,
                year = vehicle.year,
                owningStatus = vehicle.owningStatus,
                riderId = vehicle.riderId,
                version = vehicle.version,
                reminders = vehicle.reminders?.toMutableList() ?: mutableListOf(),
                nickname = vehicle.nickname,
                vinNumber = vehicle.vinNumber,
                identificationNumber = vehicle.vinNumber,
                licensePlate = vehicle.licensePlate,
                notes = vehicle.notes,
                isDefault = vehicle.isDefault,
                isNew = false
            )
    }

}
