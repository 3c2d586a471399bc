/*
 * Extension functions on VehicleNetworkModel that score how much of a vehicle's profile is filled
 * in and copy the model into a VehicleEntity for storage.
 */
package com.dalratix.myride.data.models

import com.dalratix.myride.data.entities.VehicleEntity
import com.dalratix.myride.shared.BuildType

/**
 * Counts six non-empty fields and scales by the build-specific total using integer division. For
 * example, with a total of 6 and 4 filled, 400 / 6 gives 66. A zero total throws
 * ArithmeticException.
 */
fun VehicleNetworkModel.completionPercentage(): Int {
    var filledField = 0

    if (image.isNullOrEmpty().not()) filledField += 1

    // Brand and model both come from bikeModel, so both count as empty when bikeModel is null.
    if (brand.isNullOrEmpty().not()) filledField += 1

    if (model.isNullOrEmpty().not()) filledField += 1

    if (year.isNullOrEmpty().not()) filledField += 1

    if (vinNumber.isNullOrEmpty().not()) filledField += 1

    if (licensePlate.isNullOrEmpty().not()) filledField += 1

    return filledField * 100 / BuildType.getVehicleCompletionPercentage()
}

fun VehicleNetworkModel.toEntity(): VehicleEntity {
    // Arguments are positional and must follow VehicleEntity's constructor order. A null id
    // becomes "", and reminders, bikeModel and vehicleType are not copied.
    val vehicleEntity = VehicleEntity(
        this.id ?: "",
        this.image,
        this.description,
        this.year,
        this.owningStatus,
        this.riderId,
        this.version,
        this.nickname,
        this.vinNumber,
        this.licensePlate,
        this.notes,
        this.totalDistance,
        this.totalTimeRidden,
        this.isDefault,
        this.numberOfTrips,
        this.createdAt,
        this.updatedAt,
        this.deleted
    )

    return vehicleEntity
}
