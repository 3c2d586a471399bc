/*
 * Defines the Room row for one stored vehicle, keyed by a string id, with nullable descriptive
 * fields and zero or false defaults for counters and flags. Reminders and the bike model are held
 * in memory only.
 */
package com.dalratix.myride.data.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "vehicle")
data class VehicleEntity (
    @PrimaryKey
    var id : String = "",
    var image : String? = null,
    var description : String? = null,
    var year : String? = null,
    var owningStatus : String? = null,
    var riderId : String? = null,
    var version : String? = null,
    var nickname : String? = null,
    var vinNumber : String? = null,
    var licensePlate : String? = null,
    var notes : String? = null,
    var totalDistance : Double = 0.0,
    var totalTimeRidden : Int = 0,
    var isDefault : Boolean = false,
    var numberOfTrips : Int = 0,
    var createdAt : Date? = null,
    var updatedAt : Date? = null,
    var deleted : Boolean = false,
    @Ignore
    var reminders : List<ReminderDataEntity> = listOf(),
    @Ignore
    var bikeModelEntity : BikeModelEntity? = null
)
