package com.dalratix.myride.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.dalratix.myride.data.entities.ReminderDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ReminderDataDao {
    /**
     * The Flow queries emit again whenever the table changes and include only rows with isActive =
     * 1.
     */
    @Query("SELECT * FROM reminderdata WHERE vehicleId = :vehicleId AND isActive = 1")
    fun getReminderDataFlow(vehicleId: String): Flow<List<ReminderDataEntity>>

    /**
     * Unlike the Flow query, this also returns inactive reminders.
     */
    @Query("SELECT * FROM reminderdata WHERE vehicleId = :vehicleId")
    suspend fun getReminderData(vehicleId: String): List<ReminderDataEntity>

    @Query("SELECT * FROM reminderdata WHERE isActive = 1")
    fun getRemindersDataFlow(): Flow<List<ReminderDataEntity>>

    @Query("SELECT * FROM reminderdata WHERE typeId = :typeId")
    suspend fun getReminderDataByType(typeId: String): List<ReminderDataEntity>
}
