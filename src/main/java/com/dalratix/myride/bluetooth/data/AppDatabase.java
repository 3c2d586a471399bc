/*
 * Declares the app's Room database: its twelve entity tables, its schema version, the converters
 * for column types Room cannot store directly, and one DAO accessor for each data area. Room
 * implements this abstract class and each accessor. Callers build the database through Room and
 * then take DAOs from it, as the upload workers do with gpsdDao and ffddDao.
 */
package com.dalratix.myride.bluetooth.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.dalratix.myride.bluetooth.data.dao.CanDao;
import com.dalratix.myride.bluetooth.data.dao.ComDao;
import com.dalratix.myride.bluetooth.data.dao.Data0148Dao;
import com.dalratix.myride.bluetooth.data.dao.FfddDao;
import com.dalratix.myride.bluetooth.data.dao.FuelConsumptionDao;
import com.dalratix.myride.bluetooth.data.dao.GpsdDao;
import com.dalratix.myride.bluetooth.data.dao.MaintenanceStatusDao;
import com.dalratix.myride.bluetooth.data.dao.MomentFuelDao;
import com.dalratix.myride.data.dao.BikeModelDao;
import com.dalratix.myride.data.dao.ReminderDataDao;
import com.dalratix.myride.data.dao.ReminderDataTypeDao;
import com.dalratix.myride.data.dao.VehicleDao;
import com.dalratix.myride.bluetooth.data.entities.CanEntity;
import com.dalratix.myride.bluetooth.data.entities.ComEntity;
import com.dalratix.myride.bluetooth.data.entities.Data0148Entity;
import com.dalratix.myride.bluetooth.data.entities.FfddEntity;
import com.dalratix.myride.bluetooth.data.entities.FuelConsumptionEntity;
import com.dalratix.myride.bluetooth.data.entities.GpsdEntity;
import com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity;
import com.dalratix.myride.bluetooth.data.entities.MomentFuelEntity;
import com.dalratix.myride.data.entities.BikeModelEntity;
import com.dalratix.myride.data.entities.ReminderDataEntity;
import com.dalratix.myride.data.entities.ReminderDataTypeEntity;
import com.dalratix.myride.data.entities.VehicleEntity;

/**
 * Room creates a table only for an entity class listed here; the bluetooth data entities and the
 * app data entities share one database.
 */
@Database(entities = {MaintenanceStatusEntity.class, CanEntity.class, ComEntity.class, Data0148Entity.class,
        GpsdEntity.class, MomentFuelEntity.class, FuelConsumptionEntity.class, FfddEntity.class, VehicleEntity.class,
        ReminderDataEntity.class, ReminderDataTypeEntity.class, BikeModelEntity.class}, version = AppDatabase.VERSION)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {

    // Room compares this number with the version stored on the device, so any schema change to a
    // listed entity needs it raised, or opening the database fails.
    static final int VERSION = 7;

    // Each abstract accessor is implemented by Room and returns a DAO that works on this database
    // instance.
    public abstract ComDao comDao();

    public abstract CanDao canDao();

    public abstract Data0148Dao data0148Dao();

    public abstract FfddDao ffddDao();

    public abstract FuelConsumptionDao fuelConsumptionDao();

    public abstract GpsdDao gpsdDao();

    public abstract MaintenanceStatusDao getMaintenanceStatusDao();

    public abstract MomentFuelDao momentFuelDao();

    public abstract BikeModelDao bikeModelDao();

    public abstract ReminderDataDao reminderDataDao();

    public abstract ReminderDataTypeDao reminderDataTypeDao();

    public abstract VehicleDao vehicleDao();
}
