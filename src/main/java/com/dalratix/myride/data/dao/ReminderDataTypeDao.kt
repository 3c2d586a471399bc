/*
 * Room access for the reminder_data_type table. Inserting replaces any row with a clashing primary
 * key, so inserting the same types again overwrites them. Reads come back ordered by typeId
 * ascending.
 */
package com.dalratix.myride.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalratix.myride.data.entities.ReminderDataTypeEntity

@Dao
interface ReminderDataTypeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(type: ReminderDataTypeEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(types: List<ReminderDataTypeEntity>)

    @Query("select * from reminder_data_type order by typeId asc")
    suspend fun getReminderDataTypes(): List<ReminderDataTypeEntity>
}
