package com.dalratix.myride.bluetooth.data;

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

/**
 * These converters let Room store Date values and the maintenance enums as plain columns.
 */
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Schema version of this database; it must be raised whenever the columns of any entity
     * change.
     */
    static final int VERSION = 7;

    /**
     * Room generates the implementations of these DAO accessors.
     */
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
