/*
 * Converts a stored vehicle, joined with its bike model, plus its reminder rows, into the network
 * model; the JvmName annotation fixes the Java class name for these top-level functions.
 */
@file:JvmName("VehicleEntityKt")

package com.dalratix.myride.data.entities

import com.dalratix.myride.data.entities.relations.VehicleModelRelation
import com.dalratix.myride.data.models.VehicleNetworkModel

/**
 * Every scalar field is copied from vehicleWithModel.vehicle. Reminders come only from the
 * reminderDataEntities argument, each mapped through its own toModel into a new mutable list, and
 * an empty argument gives an empty list. The bike model comes from the relation's bikeModel.
 */
fun VehicleEntity.toModel(
    vehicleWithModel: VehicleModelRelation,
    reminderDataEntities: List<ReminderDataEntity>
) = VehicleNetworkModel(
    id = vehicleWithModel.vehicle.id,
    image =vehicleWithModel.vehicle.image,
    description =vehicleWithModel.vehicle.description,
    year =vehicleWithModel.vehicle.year,
    owningStatus =vehicleWithModel.vehicle.owningStatus,
    riderId =vehicleWithModel.vehicle.riderId,
    version =vehicleWithModel.vehicle.version,
    nickname =vehicleWithModel.vehicle.nickname,
    vinNumber =vehicleWithModel.vehicle.vinNumber,
    licensePlate =vehicleWithModel.vehicle.licensePlate,
    notes =vehicleWithModel.vehicle.notes,
    totalDistance =vehicleWithModel.vehicle.totalDistance,
    totalTimeRidden =vehicleWithModel.vehicle.totalTimeRidden,
    isDefault =vehicleWithModel.vehicle.isDefault,
    numberOfTrips =vehicleWithModel.vehicle.numberOfTrips,
    createdAt =vehicleWithModel.vehicle.createdAt,
    updatedAt =vehicleWithModel.vehicle.updatedAt,
    deleted =vehicleWithModel.vehicle.deleted,
    reminders =  reminderDataEntities.map { it.toModel() }.toMutableList(),
    bikeModel = vehicleWithModel.bikeModel.toModel()
)
