/*
 * Converts a stored reminder row into its network model, dropping vehicleId.
 */
package com.dalratix.myride.data.entities

import com.dalratix.myride.data.models.ReminderDataNetworkModel

fun ReminderDataEntity.toModel() = ReminderDataNetworkModel(
    id,
    typeId,
    reminderDate,
    timeZoneOffset,
    text,
    customReminderText
)
