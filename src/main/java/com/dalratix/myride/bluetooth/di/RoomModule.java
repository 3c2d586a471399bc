/*
 * Supplies the app's Room database and its maintenance-status DAO to Dagger, along with the schema
 * steps that take an installed database from version 1 up to version 7. providesRoomDatabase
 * builds the database named app_database against the Application passed to the constructor and
 * registers all six migrations. providesMaintenanceStatusDao receives that same database instance
 * and returns its DAO. Room chains the migrations by their start and end versions, so an install
 * at version 3 runs 3→4, 4→5, 5→6 and 6→7, in that order, on first open.
 */
package com.dalratix.myride.bluetooth.di;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.bluetooth.data.dao.MaintenanceStatusDao;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class RoomModule {

    private final Context mContext;

    /**
     * Adds five tables, each with an INTEGER id primary key and a timestamp; every table except
     * com also has a text joinkey.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE can (id INTEGER NOT NULL, data TEXT NOT NULL, joinkey TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE com (id INTEGER NOT NULL, data TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE `zero_one_forty_eight` (id INTEGER NOT NULL, data TEXT NOT NULL, joinkey TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE gpsd (id INTEGER NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, joinkey TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE `moment_fuel` (id INTEGER NOT NULL, injection REAL NOT NULL, speed INTEGER NOT NULL, joinkey TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(id))");
        }
    };

    /**
     * Adds fuel_consumption with per-bike and cumulative mileage columns; no existing table is
     * changed.
     */
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE `fuel_consumption` (id INTEGER NOT NULL, bikeid TEXT NOT NULL, ccuid TEXT NOT NULL, timestamp INTEGER NOT NULL, milage REAL NOT NULL, fe REAL NOT NULL, afe REAL NOT NULL, cumulativemileage REAL NOT NULL, prevcumulativemileage REAL NOT NULL, PRIMARY KEY(id))");
        }
    };

    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // gpsd is dropped and recreated with ccuid and uploadkey in place of joinkey, so rows
            // stored under version 3 are not carried over.
            database.execSQL("DROP TABLE gpsd");
            database.execSQL("CREATE TABLE gpsd (id INTEGER NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, ccuid TEXT NOT NULL, uploadkey TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(id))");
        }
    };

    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds ffdd, keyed like the new gpsd by ccuid and uploadkey, and the first table here
            // with a type code and a BLOB payload.
            database.execSQL("CREATE TABLE ffdd (id INTEGER NOT NULL, type INTEGER NOT NULL, data BLOB NOT NULL, ccuid TEXT NOT NULL, uploadkey TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(id))");
        }
    };

    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Rebuilds the four version-2 tables to match gpsd and ffdd: TEXT data becomes BLOB,
            // joinkey becomes ccuid plus uploadkey, and zero_one_forty_eight gains a dckey BLOB.
            // The drops must come first because each CREATE reuses a table name and would fail
            // while the old table exists. Their rows are discarded.
            database.execSQL("DROP TABLE can");
            database.execSQL("DROP TABLE com");
            database.execSQL("DROP TABLE `zero_one_forty_eight`");
            database.execSQL("DROP TABLE `moment_fuel`");
            database.execSQL("CREATE TABLE can (id INTEGER NOT NULL, data BLOB NOT NULL, ccuid TEXT NOT NULL, uploadkey TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE com (id INTEGER NOT NULL, data BLOB NOT NULL, ccuid TEXT NOT NULL, uploadkey TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE `zero_one_forty_eight` (id INTEGER NOT NULL, data BLOB NOT NULL, dckey BLOB NOT NULL, ccuid TEXT NOT NULL, uploadkey TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE `moment_fuel` (id INTEGER NOT NULL, injection REAL NOT NULL, speed INTEGER NOT NULL, ccuid TEXT NOT NULL, uploadkey TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(id))");
        }
    };

    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds the vehicle, reminder and bike-model tables, keyed by TEXT ids. After
            // migrating, Room checks on open that these definitions match the entity classes.
            database.execSQL("CREATE TABLE vehicle (id TEXT NOT NULL, image TEXT, description TEXT, year TEXT, owningStatus TEXT, riderId TEXT, version TEXT, nickname TEXT, vinNumber TEXT, licensePlate TEXT, notes TEXT, totalDistance REAL NOT NULL, totalTimeRidden INTEGER NOT NULL, isDefault INTEGER NOT NULL, numberOfTrips INTEGER NOT NULL, createdAt Integer, updatedAt Integer, deleted INTEGER NOT NULL, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE reminder_data (id TEXT NOT NULL, vehicleId TEXT NOT NULL, typeId TEXT, reminderDate INTEGER, timeZoneOffset INTEGER NOT NULL, text TEXT, customReminderText TEXT, PRIMARY KEY(id))");
            database.execSQL("CREATE TABLE reminder_data_type (typeId TEXT NOT NULL, text TEXT, PRIMARY KEY(typeId))");
            database.execSQL("CREATE TABLE bike_model (bikeId TEXT NOT NULL, brandId TEXT, brand TEXT, modelId TEXT, model TEXT, category TEXT, categoryId TEXT, colorId TEXT, color TEXT, PRIMARY KEY(bikeId))");
        }
    };

    public RoomModule(Application application) {
        mContext = application;
    }

    @Singleton
    @Provides
    AppDatabase providesRoomDatabase() {
        return Room.databaseBuilder(mContext, AppDatabase.class, "app_database")
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .build();
    }

    /**
     * Takes the scoped AppDatabase instead of building another, so the DAO shares the one database
     * instance.
     */
    @Singleton
    @Provides
    MaintenanceStatusDao providesMaintenanceStatusDao(AppDatabase appDatabase) {
        return appDatabase.getMaintenanceStatusDao();
    }
}
