/*
 * Loads a vehicle together with its bike model and reminders through Room, then flattens the
 * result into a VehicleNetworkModel for the network layer.
 */
package com.dalratix.myride.data.entities.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.dalratix.myride.data.entities.BikeModelEntity
import com.dalratix.myride.data.entities.ReminderDataEntity
import com.dalratix.myride.data.entities.VehicleEntity
import com.dalratix.myride.data.entities.toModel
import com.dalratix.myride.data.models.VehicleNetworkModel

/**
 * Both relations match on the vehicle's id: the bike model row whose bikeId equals it, and every
 * reminder whose vehicleId equals it.
 */
data class VehicleModelRelation(
    @Embedded
    val vehicle: VehicleEntity,
    @Relation(parentColumn = "id", entityColumn = "bikeId")
    val bikeModel: BikeModelEntity,
    @Relation(parentColumn = "id", entityColumn = "vehicleId")
    val reminders: List<ReminderDataEntity>
)

/**
 * Arguments are positional, so their order must follow VehicleNetworkModel's constructor; each
 * reminder is converted into a new mutable list.
 */
fun VehicleModelRelation.toModel(): VehicleNetworkModel {
    return VehicleNetworkModel(vehicle.id,vehicle.image,vehicle.description, vehicle.year, vehicle.owningStatus, vehicle.riderId, vehicle.version, vehicle.nickname, vehicle.vinNumber,vehicle.licensePlate,vehicle.notes,vehicle.totalDistance,vehicle.totalTimeRidden,vehicle.isDefault,vehicle.numberOfTrips,vehicle.createdAt,vehicle.updatedAt,vehicle.deleted,reminders.map { it.toModel() }.toMutableList(), bikeModel.toModel())
}
