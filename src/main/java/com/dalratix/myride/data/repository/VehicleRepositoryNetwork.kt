/*
 * Declares the server-facing vehicle operations, each a suspend call returning a ResultModel
 * wrapper: fetching, creating, updating and deleting vehicles, listing bike models and choosing
 * the default bike.
 */
package com.dalratix.myride.data.repository

import android.content.Context

import com.dalratix.myride.data.ResultModel
import com.dalratix.myride.data.models.BikeModelNetworkModel
import com.dalratix.myride.data.models.NewVehicleNetworkModel
import com.dalratix.myride.data.models.VehicleNetworkModel
import com.dalratix.myride.model.EditImage

interface VehicleRepositoryNetwork {
    suspend fun fetchVehicles(status: String): ResultModel<List<VehicleNetworkModel>>

    suspend fun deleteVehicle(vehicleId: String): ResultModel<VehicleNetworkModel>

    /**
     * The image and photo path default to null, so a vehicle can be created from the edited model
     * alone.
     */
    suspend fun createVehicle(
        context: Context,
        editedBike: NewVehicleNetworkModel,
        image: EditImage? = null,
        photoPath: String? = null

    ): ResultModel<VehicleNetworkModel>

    suspend fun updateVehicle(editedBike: NewVehicleNetworkModel): ResultModel<VehicleNetworkModel>

    /**
     * Reports its outcome twice, once through the result callback and once as the returned
     * ResultModel.
     */
    suspend fun updateVehicleWithImage(
        context:Context,
        editedBike: NewVehicleNetworkModel,
        image: EditImage,
        photoPath: String?,
        result: (ResultModel<Boolean>) -> Unit
    ) : ResultModel<Boolean>

    suspend fun fetchBikeModels(): ResultModel<List<BikeModelNetworkModel>>

    /**
     * The wrapped vehicle is nullable, unlike the other single-vehicle results.
     */
    suspend fun setDefaultBike(bikeId: String): ResultModel<VehicleNetworkModel?>
}
