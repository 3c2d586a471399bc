/*
 * Read-only Room queries over reminder_data, filtered by vehicleId, by typeId, or not at all. The
 * Flow variants are streams to observe, while the suspend variants return one snapshot. An
 * unmatched filter yields an empty list, not null.
 */
package com.dalratix.myride.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.dalratix.myride.data.entities.ReminderDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ReminderDataDao {
    /**
     * The Flow queries emit again whenever the table changes.
     */
    @Query("SELECT * FROM reminder_data WHERE vehicleId = :vehicleId")
    fun getReminderDataFlow(vehicleId: String): Flow<List<ReminderDataEntity>>

    @Query("SELECT * FROM reminder_data WHERE vehicleId = :vehicleId")
    suspend fun getReminderData(vehicleId: String): List<ReminderDataEntity>

    @Query("SELECT * FROM reminder_data")
    fun getRemindersDataFlow(): Flow<List<ReminderDataEntity>>

    @Query("SELECT * FROM reminder_data WHERE typeId = :typeId")
    suspend fun getReminderDataByType(typeId: String): List<ReminderDataEntity>
}
