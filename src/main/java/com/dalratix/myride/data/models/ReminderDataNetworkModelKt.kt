/*
 * Converts a network reminder into a vehicle's entity, turning a null reminder id or vehicle id
 * into an empty string.
 */
@file:JvmName("ReminderDataNetworkModelKt")

package com.dalratix.myride.data.models

import com.dalratix.myride.data.entities.ReminderDataEntity

fun ReminderDataNetworkModel.toEntity(vehicleId: String?): ReminderDataEntity {
    return ReminderDataEntity(
        id ?: "",
        vehicleId ?: "",
        typeId,
        reminderDate,
        timeZoneOffset,
        text,
        customReminderText
    )
}
