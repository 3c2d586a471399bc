/*
 * Room access for vehicles together with their bike model and reminders. Network models enter
 * through insertAll, insertVehicleAndSetAsDefault or insertWithModel. Each VehicleNetworkModel is
 * split into a vehicle row, a bike_model row built with the vehicle id, and a fresh set of
 * reminder_data rows. Reads return VehicleModelRelation objects as suspend results, RxJava Singles
 * or Flows. The isDefault flag sets the ordering in getVehiclesWithRelations and the filtering in
 * the default-vehicle queries.
 */
package com.dalratix.myride.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dalratix.myride.data.entities.BikeModelEntity
import com.dalratix.myride.data.entities.ReminderDataEntity
import com.dalratix.myride.data.entities.VehicleEntity
import com.dalratix.myride.data.entities.relations.VehicleModelRelation
import com.dalratix.myride.data.models.VehicleNetworkModel
import com.dalratix.myride.data.models.toEntity
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

@Dao
interface VehicleDao {

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVehicle(vehicle: VehicleEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVehicleModel(model: BikeModelEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReminders(reminders: List<ReminderDataEntity>)

    /**
     * Deletes every reminder for the vehicle.
     */
    @Query("DELETE FROM reminder_data where vehicleId = :vehicleId")
    fun deleteReminders(vehicleId: String)

    @Query("UPDATE vehicle SET isDefault = 0")
    fun resetDefaultVehicle()

    /**
     * Each vehicle gets its own insertWithModel transaction, so a failure partway keeps the
     * vehicles already stored. A vehicle with a null bikeModel, reminders or id throws at a !!
     * below.
     */
    suspend fun insertAll(vehicles: List<VehicleNetworkModel>){
        vehicles.forEach {
            Timber.d("Inserting: ${it.id}")
            insertWithModel(it)
        }
    }

    /**
     * Clears isDefault on every vehicle, then sets isDefault on the passed model itself. Both
     * happen in one transaction.
     */
    @Transaction
    suspend fun insertVehicleAndSetAsDefault(vehicle: VehicleNetworkModel) {
        resetDefaultVehicle()
        // This changes the caller's object, so its isDefault stays true after the call.
        vehicle.apply { isDefault = true }
        insertWithModel(vehicle = vehicle)
    }

    @Transaction
    suspend fun insertWithModel(vehicle: VehicleNetworkModel) {
        insertVehicle(vehicle.toEntity())
        // A null bikeModel throws here, and the transaction rolls back the vehicle row inserted
        // above.
        val bikeModel = vehicle.bikeModel!!.toEntity(vehicle.id)
        insertVehicleModel(bikeModel)

        val reminders = vehicle.reminders!!
        val reminderEntities = reminders.map {
            it.toEntity(vehicleId = vehicle.id)
        }
        // Old reminders are deleted first, so the stored set matches the model's list exactly. An
        // empty list leaves the vehicle with no reminders.
        deleteReminders(vehicle.id!!)
        insertReminders(reminderEntities)
    }

    @Delete
    fun delete(vehicle: VehicleEntity)

    @Query("DELETE FROM vehicle where id = :vehicleId")
    fun deleteVehicle(vehicleId: String)

    /**
     * The default vehicle comes first, then the newest createdAt. For example, an older default A
     * and a newer non-default B come back as A, B.
     */
    @Transaction
    @Query("SELECT * from vehicle where owningStatus= :owningStatus order by isDefault DESC, createdAt DESC")
    suspend fun getVehiclesWithRelations(owningStatus: String): List<VehicleModelRelation>

    /**
     * Matches the flag, so it can return more than one row.
     */
    @Query("SELECT * from vehicle where isDefault = 1")
    suspend fun getDefaultVehicle(): List<VehicleModelRelation>

    @Transaction
    @Query("SELECT * from vehicle where id = :id")
    suspend fun getVehicleWithRelations(id: String): VehicleModelRelation?

    @Transaction
    @Query("SELECT * from vehicle where id = :id")
    fun getVehicleWithRelationsSingle(id: String): Single<VehicleModelRelation?>

    @Transaction
    @Query("SELECT * from vehicle where id = :id")
    fun getVehicleWithRelationsFlow(id: String): Flow<VehicleModelRelation>

    /**
     * Emits only vehicles with isDefault = 1, not all vehicles.
     */
    @Transaction
    @Query("SELECT * from vehicle where isDefault = 1 ")
    fun getVehiclesWithRelationsFlow(): Flow<List<VehicleModelRelation>>

    @Transaction
    @Query("SELECT * from vehicle")
    fun getVehiclesWithRelationsSingle(): Single<List<VehicleModelRelation>>

}
