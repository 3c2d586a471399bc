/*
 * Declares the vehicle repository contract, which adds local and reactive access to the network
 * operations inherited from VehicleRepositoryNetwork. Vehicle lists and single vehicles can be
 * read as suspend results, RxJava Singles or coroutine Flows, and reminder data is read and
 * written by type.
 */
package com.dalratix.myride.data.repository

import com.dalratix.myride.data.entities.ReminderDataTypeEntity
import com.dalratix.myride.data.models.ReminderDataNetworkModel
import com.dalratix.myride.data.models.VehicleNetworkModel

import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

interface VehicleRepository : VehicleRepositoryNetwork {
    suspend fun getVehicles(mBikeStatus: String): List<VehicleNetworkModel>

    fun getVehiclesRx(): Single<List<VehicleNetworkModel>>
    fun getVehiclesFlow(): Flow<List<VehicleNetworkModel>>
    /**
     * The Flow and suspend lookups for one vehicle may yield null, but the Rx variant declares a
     * non-null Single of one vehicle.
     */
    suspend fun getVehicleFlow(bikeId: String): Flow<VehicleNetworkModel?>
    fun getVehicleRx(bikeId: String): Single<VehicleNetworkModel>
    suspend fun getVehicle(bikeId: String): VehicleNetworkModel?

    suspend fun deleteVehicleFromDb(vehicleId: String)

    suspend fun getDefaultVehicle(): VehicleNetworkModel?

    suspend fun getLocallyStoredReminderByType(reminderTypeId: String): ReminderDataNetworkModel?

    fun insertReminderDataTypes(types: List<ReminderDataTypeEntity>)
}
