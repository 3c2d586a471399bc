/*
 * Declares Room access to the fuel_consumption table: insert and clear as deferred Completables, a
 * one-shot Single read of all rows, and a LiveData view of the latest rows.
 */
package com.dalratix.myride.bluetooth.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dalratix.myride.bluetooth.data.entities.FuelConsumptionEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface FuelConsumptionDao {

    @Insert
    Completable insert(FuelConsumptionEntity entity);

    @Query("DELETE FROM fuel_consumption")
    Completable deleteAll();

    @Query("SELECT * FROM fuel_consumption")
    Single<List<FuelConsumptionEntity>> getAll();

    /**
     * LiveData re-queries whenever fuel_consumption changes and delivers the newest rows, up to
     * limit.
     */
    @Query("SELECT * FROM fuel_consumption ORDER BY id DESC LIMIT :limit")
    LiveData<List<FuelConsumptionEntity>> observeData(int limit);
}
