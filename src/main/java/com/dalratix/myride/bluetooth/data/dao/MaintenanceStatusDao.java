/*
 * Declares reads and writes for the maintenancestatus table, keyed by bike id. Because of LIMIT 1,
 * both reads return at most one row, and delete, insert and update each hand back a Completable.
 */
package com.dalratix.myride.bluetooth.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

@Dao
public abstract class MaintenanceStatusDao {
    /**
     * The Maybe completes without a value when no row has this bikeId.
     */
    @Query("SELECT * FROM maintenancestatus WHERE bikeId = :mid LIMIT 1")
    public abstract Maybe<MaintenanceStatusEntity> getMaintenanceStatus(String mid);

    @Query("SELECT * FROM maintenancestatus WHERE bikeId = :mid LIMIT 1")
    public abstract Observable<MaintenanceStatusEntity> getMaintenanceStatusObservable(String mid);

    @Delete()
    public abstract Completable deleteMaintenanceStatus(MaintenanceStatusEntity data);

    @Insert()
    public abstract Completable insertMaintenanceStatus(MaintenanceStatusEntity data);

    @Update()
    public abstract Completable updateMaintenanceStatus(MaintenanceStatusEntity data);
}
