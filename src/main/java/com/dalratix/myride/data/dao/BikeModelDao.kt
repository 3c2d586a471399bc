/*
 * Room access for the bike_model table. Both inserts overwrite any row whose primary key already
 * exists. The read returns the whole table at once as a single suspend call.
 */
package com.dalratix.myride.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalratix.myride.data.entities.BikeModelEntity

@Dao
interface BikeModelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bikeModel: BikeModelEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(bikeModels: List<BikeModelEntity>)

    /**
     * Returns rows sorted by bikeId ascending.
     */
    @Query("SELECT * FROM bike_model ORDER BY bikeId ASC")
    suspend fun getBikeModels(): List<BikeModelEntity>

}
