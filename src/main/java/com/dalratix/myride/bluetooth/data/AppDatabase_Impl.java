/*
 * Implements the abstract AppDatabase on Room's terms. It builds the SQLite open helper, whose
 * delegate creates, drops and validates twelve tables, registers the same tables with the
 * InvalidationTracker, clears them on request and hands out twelve lazily built DAOs. Room drives
 * the delegate: a new file gets createAllTables and then onCreate, and a destructive migration
 * runs dropAllTables before recreating. Room also calls onValidateSchema to confirm that the
 * tables on disk match the expected layout, for example after migrations. Each table name appears
 * in five places: the create, drop and validate code, the tracker list and clearAllTables. All
 * five must agree when a table is added, renamed or removed. The only mutable state is the cached
 * DAO fields, which share this instance as their lock.
 */
package com.dalratix.myride.bluetooth.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalratix.myride.bluetooth.data.dao.CanDao;
import com.dalratix.myride.bluetooth.data.dao.CanDao_Impl;
import com.dalratix.myride.bluetooth.data.dao.ComDao;
import com.dalratix.myride.bluetooth.data.dao.ComDao_Impl;
import com.dalratix.myride.bluetooth.data.dao.Data0148Dao;
import com.dalratix.myride.bluetooth.data.dao.Data0148Dao_Impl;
import com.dalratix.myride.bluetooth.data.dao.FfddDao;
import com.dalratix.myride.bluetooth.data.dao.FfddDao_Impl;
import com.dalratix.myride.bluetooth.data.dao.FuelConsumptionDao;
import com.dalratix.myride.bluetooth.data.dao.FuelConsumptionDao_Impl;
import com.dalratix.myride.bluetooth.data.dao.GpsdDao;
import com.dalratix.myride.bluetooth.data.dao.GpsdDao_Impl;
import com.dalratix.myride.bluetooth.data.dao.MaintenanceStatusDao;
import com.dalratix.myride.bluetooth.data.dao.MaintenanceStatusDao_Impl;
import com.dalratix.myride.bluetooth.data.dao.MomentFuelDao;
import com.dalratix.myride.bluetooth.data.dao.MomentFuelDao_Impl;
import com.dalratix.myride.data.dao.BikeModelDao;
import com.dalratix.myride.data.dao.BikeModelDao_Impl;
import com.dalratix.myride.data.dao.ReminderDataDao;
import com.dalratix.myride.data.dao.ReminderDataDao_Impl;
import com.dalratix.myride.data.dao.ReminderDataTypeDao;
import com.dalratix.myride.data.dao.ReminderDataTypeDao_Impl;
import com.dalratix.myride.data.dao.VehicleDao;
import com.dalratix.myride.data.dao.VehicleDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class. It supplies the open helper, the invalidation tracker, table clearing,
 * the converter map and all twelve DAO accessors declared by AppDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO, null until its getter first runs. It is volatile so that a thread reading it
  // outside the lock sees either null or a fully built instance, which the unlocked fast path in
  // each getter relies on. The eleven fields below follow the same rule, each with its own getter.
  private volatile MaintenanceStatusDao _maintenanceStatusDao;

  private volatile CanDao _canDao;

  private volatile ComDao _comDao;

  private volatile Data0148Dao _data0148Dao;

  private volatile GpsdDao _gpsdDao;

  private volatile FfddDao _ffddDao;

  private volatile MomentFuelDao _momentFuelDao;

  private volatile FuelConsumptionDao _fuelConsumptionDao;

  private volatile VehicleDao _vehicleDao;

  private volatile ReminderDataDao _reminderDataDao;

  private volatile ReminderDataTypeDao _reminderDataTypeDao;

  private volatile BikeModelDao _bikeModelDao;

  // Called by the base class to build the helper that opens the database file. The callback wraps
  // the delegate below, so creating, upgrading, validating and opening the file all pass through
  // this class's schema logic.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 given to the delegate is the schema version, which Room compares with the version
    // stored in the file to decide whether migrations must run. The two strings after the delegate
    // are the identity hashes RoomOpenHelper compares with the value kept in room_master_table.
    // The first one must equal the literal written in createAllTables, or opening the file fails
    // its identity check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs when tables must be built, either for a new file or after dropAllTables during a
      // destructive migration. Every statement uses IF NOT EXISTS, so a table that is already
      // present is left as it is instead of raising an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // bikeId is the text primary key, so this table holds at most one row per bike. The two
        // maintenance dates are the only nullable columns, and the INTEGER NOT NULL columns reject
        // nulls at insert time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MaintenanceStatus` (`bikeId` TEXT NOT NULL, `lastOilMaintenanceDate` INTEGER, `lastBatteryMaintenanceDate` INTEGER, `errorCode` INTEGER NOT NULL, `distance` REAL NOT NULL, `oilStatus` INTEGER NOT NULL, `batteryStatus` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `cloudUpdateNeeded` INTEGER NOT NULL, PRIMARY KEY(`bikeId`))");
        // can and com share one five-column layout. The AUTOINCREMENT id means SQLite never reuses
        // the id of a deleted row. The payload BLOB, both text columns and the timestamp are all
        // required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `can` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` BLOB NOT NULL, `ccuid` TEXT NOT NULL, `uploadkey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `com` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` BLOB NOT NULL, `ccuid` TEXT NOT NULL, `uploadkey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Same shape as can and com, plus a second required BLOB column, dckey. The table name is
        // spelled out in words, and every other reference in this class uses exactly that
        // spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zero_one_forty_eight` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` BLOB NOT NULL, `ccuid` TEXT NOT NULL, `uploadkey` TEXT NOT NULL, `dckey` BLOB NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Coordinates are stored as REAL, SQLite's 8-byte floating point, beside the same ccuid,
        // uploadkey and timestamp columns the BLOB tables use.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gpsd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `ccuid` TEXT NOT NULL, `uploadkey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // speed has INTEGER affinity while injection is REAL. The validation below expects exactly
        // these types, so changing one here without changing the matching expected column breaks
        // validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `moment_fuel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `injection` REAL NOT NULL, `speed` INTEGER NOT NULL, `ccuid` TEXT NOT NULL, `uploadkey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Unlike the other tables keyed by an integer id, this one has no uploadkey column. It
        // carries bikeid and several REAL mileage values instead, and all nine of its columns are
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fuel_consumption` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bikeid` TEXT NOT NULL, `ccuid` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `milage` REAL NOT NULL, `fe` REAL NOT NULL, `afe` REAL NOT NULL, `cumulativemileage` REAL NOT NULL, `prevcumulativemileage` REAL NOT NULL)");
        // An INTEGER type column sits beside the BLOB, so rows with different type values share
        // this one table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ffdd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `data` BLOB NOT NULL, `ccuid` TEXT NOT NULL, `uploadkey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Keyed by a text id. Ten descriptive TEXT columns are nullable, while the totals, the
        // trip count, isDefault and deleted are required. createdAt and updatedAt are nullable
        // INTEGERs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle` (`id` TEXT NOT NULL, `image` TEXT, `description` TEXT, `year` TEXT, `owningStatus` TEXT, `riderId` TEXT, `version` TEXT, `nickname` TEXT, `vinNumber` TEXT, `licensePlate` TEXT, `notes` TEXT, `totalDistance` REAL NOT NULL, `totalTimeRidden` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `numberOfTrips` INTEGER NOT NULL, `createdAt` INTEGER, `updatedAt` INTEGER, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // vehicleId is required but declares no foreign key. SQLite therefore does not check that
        // it names an existing vehicle row, and removing a vehicle row leaves its reminder rows in
        // place. typeId is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_data` (`id` TEXT NOT NULL, `vehicleId` TEXT NOT NULL, `typeId` TEXT, `reminderDate` INTEGER, `timeZoneOffset` INTEGER NOT NULL, `text` TEXT, `customReminderText` TEXT, PRIMARY KEY(`id`))");
        // Two-column lookup table keyed by typeId; text may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_data_type` (`typeId` TEXT NOT NULL, `text` TEXT, PRIMARY KEY(`typeId`))");
        // One row per bikeId. Every other column, covering the ids and names for brand, model,
        // category and color, is nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bike_model` (`bikeId` TEXT NOT NULL, `brandId` TEXT, `brand` TEXT, `modelId` TEXT, `model` TEXT, `category` TEXT, `categoryId` TEXT, `colorId` TEXT, `color` TEXT, PRIMARY KEY(`bikeId`))");
        // Room's own bookkeeping table. It is created in the same step as the app tables so the
        // identity row can be written right after.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under a fixed row id. INSERT OR REPLACE overwrites any earlier
        // row, so rebuilding after a destructive migration refreshes the stored hash. This literal
        // must match the first hash passed to RoomOpenHelper at the end of the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd682bf1c42ef614444d4de9085ea4ec')");
      }

      // Used for destructive migration: all twelve app tables are removed, and createAllTables
      // then rebuilds them empty, so every row is lost. room_master_table is not dropped here;
      // createAllTables overwrites its row instead.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MaintenanceStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `can`");
        _db.execSQL("DROP TABLE IF EXISTS `com`");
        _db.execSQL("DROP TABLE IF EXISTS `zero_one_forty_eight`");
        _db.execSQL("DROP TABLE IF EXISTS `gpsd`");
        _db.execSQL("DROP TABLE IF EXISTS `moment_fuel`");
        _db.execSQL("DROP TABLE IF EXISTS `fuel_consumption`");
        _db.execSQL("DROP TABLE IF EXISTS `ffdd`");
        _db.execSQL("DROP TABLE IF EXISTS `vehicle`");
        _db.execSQL("DROP TABLE IF EXISTS `reminder_data`");
        _db.execSQL("DROP TABLE IF EXISTS `reminder_data_type`");
        _db.execSQL("DROP TABLE IF EXISTS `bike_model`");
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added. Each callback is told about the destructive migration only after all drops
        // have run, and it receives the same connection.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables for a new file and forwards the event to each registered
      // callback. At that point every table exists, so a callback can insert starting rows.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check covers a builder with no callbacks. The loop indexes by position with a
        // cached size, and the list is only read here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs every time the file is opened, after RoomOpenHelper has checked the stored identity
      // hash against the expected one.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that the base class holds the open connection before the tracker is set
        // up and before any callback's onOpen issues queries.
        mDatabase = _db;
        // Prepares this connection for the InvalidationTracker built in createInvalidationTracker.
        // Without this step, observers of the twelve tables would not learn of writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. It removes the triggers Room uses to keep full-text-search
      // tables in sync, so migration steps can alter tables. This schema declares no such tables,
      // as the empty shadow-table map in createInvalidationTracker shows.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table on disk with the expected layout and returns at the first mismatch, so
      // tables after a failing one are not checked. Each block builds the expected TableInfo,
      // reads the real one with TableInfo.read, and relies on TableInfo.equals to compare name,
      // columns, foreign keys and indices. The Column arguments are name, declared type, NOT NULL
      // flag, primary-key position (1 for the sole key column, 0 otherwise), default value and
      // origin.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity hint of 9 matches MaintenanceStatus's nine columns. It only sizes the map
        // and does not limit it.
        final HashMap<String, TableInfo.Column> _columnsMaintenanceStatus = new HashMap<String, TableInfo.Column>(9);
        // true and 1 mean bikeId is NOT NULL and is the first primary-key column, matching PRIMARY
        // KEY(`bikeId`). A TEXT primary key needs the explicit NOT NULL in the CREATE statement,
        // because SQLite otherwise accepts nulls in non-integer key columns.
        _columnsMaintenanceStatus.put("bikeId", new TableInfo.Column("bikeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // false marks the column as nullable, matching the absent NOT NULL on this date in
        // createAllTables.
        _columnsMaintenanceStatus.put("lastOilMaintenanceDate", new TableInfo.Column("lastOilMaintenanceDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceStatus.put("lastBatteryMaintenanceDate", new TableInfo.Column("lastBatteryMaintenanceDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceStatus.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceStatus.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceStatus.put("oilStatus", new TableInfo.Column("oilStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceStatus.put("batteryStatus", new TableInfo.Column("batteryStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceStatus.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaintenanceStatus.put("cloudUpdateNeeded", new TableInfo.Column("cloudUpdateNeeded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the table must have no foreign keys and no indices. Adding an index to
        // the CREATE statement without listing it here would make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaintenanceStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMaintenanceStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMaintenanceStatus = new TableInfo("MaintenanceStatus", _columnsMaintenanceStatus, _foreignKeysMaintenanceStatus, _indicesMaintenanceStatus);
        // TableInfo.read inspects the live table. A table that does not exist yields no columns,
        // so the comparison below fails and reports it.
        final TableInfo _existingMaintenanceStatus = TableInfo.read(_db, "MaintenanceStatus");
        if (!_infoMaintenanceStatus.equals(_existingMaintenanceStatus)) {
          // The message names the table and its entity and prints both layouts. Room places this
          // text in the exception it throws for an invalid schema.
          return new RoomOpenHelper.ValidationResult(false, "MaintenanceStatus(com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity).\n"
                  + " Expected:\n" + _infoMaintenanceStatus + "\n"
                  + " Found:\n" + _existingMaintenanceStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsCan = new HashMap<String, TableInfo.Column>(5);
        // INTEGER primary key at position 1, matching the AUTOINCREMENT id. AUTOINCREMENT itself
        // is not part of TableInfo, so it is not compared.
        _columnsCan.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCan.put("data", new TableInfo.Column("data", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCan.put("ccuid", new TableInfo.Column("ccuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCan.put("uploadkey", new TableInfo.Column("uploadkey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCan.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCan = new TableInfo("can", _columnsCan, _foreignKeysCan, _indicesCan);
        final TableInfo _existingCan = TableInfo.read(_db, "can");
        if (!_infoCan.equals(_existingCan)) {
          return new RoomOpenHelper.ValidationResult(false, "can(com.dalratix.myride.bluetooth.data.entities.CanEntity).\n"
                  + " Expected:\n" + _infoCan + "\n"
                  + " Found:\n" + _existingCan);
        }
        // com expects the same columns as can. It still needs its own block because TableInfo
        // compares the table name as well.
        final HashMap<String, TableInfo.Column> _columnsCom = new HashMap<String, TableInfo.Column>(5);
        _columnsCom.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCom.put("data", new TableInfo.Column("data", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCom.put("ccuid", new TableInfo.Column("ccuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCom.put("uploadkey", new TableInfo.Column("uploadkey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCom.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCom = new TableInfo("com", _columnsCom, _foreignKeysCom, _indicesCom);
        final TableInfo _existingCom = TableInfo.read(_db, "com");
        if (!_infoCom.equals(_existingCom)) {
          return new RoomOpenHelper.ValidationResult(false, "com(com.dalratix.myride.bluetooth.data.entities.ComEntity).\n"
                  + " Expected:\n" + _infoCom + "\n"
                  + " Found:\n" + _existingCom);
        }
        final HashMap<String, TableInfo.Column> _columnsZeroOneFortyEight = new HashMap<String, TableInfo.Column>(6);
        _columnsZeroOneFortyEight.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZeroOneFortyEight.put("data", new TableInfo.Column("data", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZeroOneFortyEight.put("ccuid", new TableInfo.Column("ccuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZeroOneFortyEight.put("uploadkey", new TableInfo.Column("uploadkey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // dckey is this table's one extra column, a required BLOB like data. Leaving it out of
        // either createAllTables or this map would fail validation.
        _columnsZeroOneFortyEight.put("dckey", new TableInfo.Column("dckey", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZeroOneFortyEight.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZeroOneFortyEight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZeroOneFortyEight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZeroOneFortyEight = new TableInfo("zero_one_forty_eight", _columnsZeroOneFortyEight, _foreignKeysZeroOneFortyEight, _indicesZeroOneFortyEight);
        final TableInfo _existingZeroOneFortyEight = TableInfo.read(_db, "zero_one_forty_eight");
        if (!_infoZeroOneFortyEight.equals(_existingZeroOneFortyEight)) {
          return new RoomOpenHelper.ValidationResult(false, "zero_one_forty_eight(com.dalratix.myride.bluetooth.data.entities.Data0148Entity).\n"
                  + " Expected:\n" + _infoZeroOneFortyEight + "\n"
                  + " Found:\n" + _existingZeroOneFortyEight);
        }
        // Six required columns, including the two REAL coordinates.
        final HashMap<String, TableInfo.Column> _columnsGpsd = new HashMap<String, TableInfo.Column>(6);
        _columnsGpsd.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsd.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsd.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsd.put("ccuid", new TableInfo.Column("ccuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsd.put("uploadkey", new TableInfo.Column("uploadkey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsd.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGpsd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGpsd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGpsd = new TableInfo("gpsd", _columnsGpsd, _foreignKeysGpsd, _indicesGpsd);
        final TableInfo _existingGpsd = TableInfo.read(_db, "gpsd");
        if (!_infoGpsd.equals(_existingGpsd)) {
          return new RoomOpenHelper.ValidationResult(false, "gpsd(com.dalratix.myride.bluetooth.data.entities.GpsdEntity).\n"
                  + " Expected:\n" + _infoGpsd + "\n"
                  + " Found:\n" + _existingGpsd);
        }
        final HashMap<String, TableInfo.Column> _columnsMomentFuel = new HashMap<String, TableInfo.Column>(6);
        _columnsMomentFuel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMomentFuel.put("injection", new TableInfo.Column("injection", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // TableInfo compares type affinity. Declaring speed as REAL in createAllTables while
        // expecting INTEGER here would report a mismatch.
        _columnsMomentFuel.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMomentFuel.put("ccuid", new TableInfo.Column("ccuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMomentFuel.put("uploadkey", new TableInfo.Column("uploadkey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMomentFuel.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMomentFuel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMomentFuel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMomentFuel = new TableInfo("moment_fuel", _columnsMomentFuel, _foreignKeysMomentFuel, _indicesMomentFuel);
        final TableInfo _existingMomentFuel = TableInfo.read(_db, "moment_fuel");
        if (!_infoMomentFuel.equals(_existingMomentFuel)) {
          return new RoomOpenHelper.ValidationResult(false, "moment_fuel(com.dalratix.myride.bluetooth.data.entities.MomentFuelEntity).\n"
                  + " Expected:\n" + _infoMomentFuel + "\n"
                  + " Found:\n" + _existingMomentFuel);
        }
        // Nine columns. Among the tables keyed by an integer id, only this one has bikeid and no
        // uploadkey.
        final HashMap<String, TableInfo.Column> _columnsFuelConsumption = new HashMap<String, TableInfo.Column>(9);
        _columnsFuelConsumption.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("bikeid", new TableInfo.Column("bikeid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("ccuid", new TableInfo.Column("ccuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("milage", new TableInfo.Column("milage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("fe", new TableInfo.Column("fe", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("afe", new TableInfo.Column("afe", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("cumulativemileage", new TableInfo.Column("cumulativemileage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFuelConsumption.put("prevcumulativemileage", new TableInfo.Column("prevcumulativemileage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFuelConsumption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFuelConsumption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFuelConsumption = new TableInfo("fuel_consumption", _columnsFuelConsumption, _foreignKeysFuelConsumption, _indicesFuelConsumption);
        final TableInfo _existingFuelConsumption = TableInfo.read(_db, "fuel_consumption");
        if (!_infoFuelConsumption.equals(_existingFuelConsumption)) {
          return new RoomOpenHelper.ValidationResult(false, "fuel_consumption(com.dalratix.myride.bluetooth.data.entities.FuelConsumptionEntity).\n"
                  + " Expected:\n" + _infoFuelConsumption + "\n"
                  + " Found:\n" + _existingFuelConsumption);
        }
        final HashMap<String, TableInfo.Column> _columnsFfdd = new HashMap<String, TableInfo.Column>(6);
        _columnsFfdd.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Columns are matched by name, not by position, so listing type before data here carries
        // no meaning.
        _columnsFfdd.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFfdd.put("data", new TableInfo.Column("data", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFfdd.put("ccuid", new TableInfo.Column("ccuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFfdd.put("uploadkey", new TableInfo.Column("uploadkey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFfdd.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFfdd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFfdd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFfdd = new TableInfo("ffdd", _columnsFfdd, _foreignKeysFfdd, _indicesFfdd);
        final TableInfo _existingFfdd = TableInfo.read(_db, "ffdd");
        if (!_infoFfdd.equals(_existingFfdd)) {
          return new RoomOpenHelper.ValidationResult(false, "ffdd(com.dalratix.myride.bluetooth.data.entities.FfddEntity).\n"
                  + " Expected:\n" + _infoFfdd + "\n"
                  + " Found:\n" + _existingFfdd);
        }
        // Eighteen columns, the widest table. Nullable columns are marked false so each entry
        // matches its CREATE definition.
        final HashMap<String, TableInfo.Column> _columnsVehicle = new HashMap<String, TableInfo.Column>(18);
        // The text id must be NOT NULL and at primary-key position 1, matching PRIMARY KEY(`id`).
        _columnsVehicle.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("owningStatus", new TableInfo.Column("owningStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("riderId", new TableInfo.Column("riderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("vinNumber", new TableInfo.Column("vinNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("totalDistance", new TableInfo.Column("totalDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("totalTimeRidden", new TableInfo.Column("totalTimeRidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("numberOfTrips", new TableInfo.Column("numberOfTrips", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // deleted is required while createdAt and updatedAt are not. NOT NULL flags are compared
        // along with the types.
        _columnsVehicle.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicle = new TableInfo("vehicle", _columnsVehicle, _foreignKeysVehicle, _indicesVehicle);
        final TableInfo _existingVehicle = TableInfo.read(_db, "vehicle");
        if (!_infoVehicle.equals(_existingVehicle)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicle(com.dalratix.myride.data.entities.VehicleEntity).\n"
                  + " Expected:\n" + _infoVehicle + "\n"
                  + " Found:\n" + _existingVehicle);
        }
        // Seven columns. vehicleId is NOT NULL, but typeId and reminderDate may be null.
        final HashMap<String, TableInfo.Column> _columnsReminderData = new HashMap<String, TableInfo.Column>(7);
        _columnsReminderData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderData.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderData.put("typeId", new TableInfo.Column("typeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderData.put("reminderDate", new TableInfo.Column("reminderDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderData.put("timeZoneOffset", new TableInfo.Column("timeZoneOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderData.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderData.put("customReminderText", new TableInfo.Column("customReminderText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign key is expected, matching the CREATE statement, so SQLite does not enforce
        // the vehicleId link.
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminderData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminderData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReminderData = new TableInfo("reminder_data", _columnsReminderData, _foreignKeysReminderData, _indicesReminderData);
        final TableInfo _existingReminderData = TableInfo.read(_db, "reminder_data");
        if (!_infoReminderData.equals(_existingReminderData)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder_data(com.dalratix.myride.data.entities.ReminderDataEntity).\n"
                  + " Expected:\n" + _infoReminderData + "\n"
                  + " Found:\n" + _existingReminderData);
        }
        // Two columns keyed by typeId; text is nullable.
        final HashMap<String, TableInfo.Column> _columnsReminderDataType = new HashMap<String, TableInfo.Column>(2);
        _columnsReminderDataType.put("typeId", new TableInfo.Column("typeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderDataType.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminderDataType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminderDataType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReminderDataType = new TableInfo("reminder_data_type", _columnsReminderDataType, _foreignKeysReminderDataType, _indicesReminderDataType);
        final TableInfo _existingReminderDataType = TableInfo.read(_db, "reminder_data_type");
        if (!_infoReminderDataType.equals(_existingReminderDataType)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder_data_type(com.dalratix.myride.data.entities.ReminderDataTypeEntity).\n"
                  + " Expected:\n" + _infoReminderDataType + "\n"
                  + " Found:\n" + _existingReminderDataType);
        }
        // Nine columns, all nullable except the key bikeId.
        final HashMap<String, TableInfo.Column> _columnsBikeModel = new HashMap<String, TableInfo.Column>(9);
        _columnsBikeModel.put("bikeId", new TableInfo.Column("bikeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBikeModel.put("brandId", new TableInfo.Column("brandId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBikeModel.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBikeModel.put("modelId", new TableInfo.Column("modelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBikeModel.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBikeModel.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBikeModel.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBikeModel.put("colorId", new TableInfo.Column("colorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBikeModel.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBikeModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBikeModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBikeModel = new TableInfo("bike_model", _columnsBikeModel, _foreignKeysBikeModel, _indicesBikeModel);
        final TableInfo _existingBikeModel = TableInfo.read(_db, "bike_model");
        if (!_infoBikeModel.equals(_existingBikeModel)) {
          return new RoomOpenHelper.ValidationResult(false, "bike_model(com.dalratix.myride.data.entities.BikeModelEntity).\n"
                  + " Expected:\n" + _infoBikeModel + "\n"
                  + " Found:\n" + _existingBikeModel);
        }
        // Reached only when all twelve tables matched. A valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty: with no full-text tables, there are no sync triggers to recreate after
      // migrating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "dd682bf1c42ef614444d4de9085ea4ec", "c6a9353a1d9f5c1103302e7e511756b9");
    // Context and file name come from the configuration. The callback is the RoomOpenHelper above,
    // which is how create, upgrade and open events reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried in the configuration builds the concrete helper, so the SQLite
    // implementation is chosen by whoever built that configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes observers can watch. Names must match the created tables
  // exactly, and a table left off this list would never invalidate queries that read it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MaintenanceStatus","can","com","zero_one_forty_eight","gpsd","moment_fuel","fuel_consumption","ffdd","vehicle","reminder_data","reminder_data_type","bike_model");
  }

  // Deletes every row from all twelve tables in one transaction, then compacts the file.
  // assertNotMainThread throws when called on the main thread unless the builder allowed
  // main-thread queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The writable connection is taken before the transaction, and the same connection serves the
    // deletes, the checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes commit together. If any DELETE throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back every table.
      super.beginTransaction();
      // DELETE without WHERE removes all rows, and since no table declares foreign keys, statement
      // order does not matter. AUTOINCREMENT counters in sqlite_sequence are not reset, so new
      // rows receive ids above the old ones.
      _db.execSQL("DELETE FROM `MaintenanceStatus`");
      _db.execSQL("DELETE FROM `can`");
      _db.execSQL("DELETE FROM `com`");
      _db.execSQL("DELETE FROM `zero_one_forty_eight`");
      _db.execSQL("DELETE FROM `gpsd`");
      _db.execSQL("DELETE FROM `moment_fuel`");
      _db.execSQL("DELETE FROM `fuel_consumption`");
      _db.execSQL("DELETE FROM `ffdd`");
      _db.execSQL("DELETE FROM `vehicle`");
      _db.execSQL("DELETE FROM `reminder_data`");
      _db.execSQL("DELETE FROM `reminder_data_type`");
      _db.execSQL("DELETE FROM `bike_model`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs on success and failure alike. The checkpoint and VACUUM are
      // attempted even after a rollback, and an exception from the try still propagates
      // afterwards.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller had an outer transaction open,
      // endTransaction only closed the inner level and compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing, so the
  // base class can check that the builder supplied them.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MaintenanceStatusDao.class, MaintenanceStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CanDao.class, CanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ComDao.class, ComDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(Data0148Dao.class, Data0148Dao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GpsdDao.class, GpsdDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FfddDao.class, FfddDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MomentFuelDao.class, MomentFuelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FuelConsumptionDao.class, FuelConsumptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReminderDataDao.class, ReminderDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReminderDataTypeDao.class, ReminderDataTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BikeModelDao.class, BikeModelDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked lazy creation. The unlocked read returns the cached DAO on most calls, and only
  // early callers take the lock. The field is read again inside the lock, so two threads racing
  // past the first check still build one MaintenanceStatusDao_Impl, and all callers get that
  // instance.
  @Override
  public MaintenanceStatusDao getMaintenanceStatusDao() {
    if (_maintenanceStatusDao != null) {
      return _maintenanceStatusDao;
    } else {
      // The lock is this database object, shared by all twelve getters, so building one DAO
      // briefly blocks the first call of any other getter.
      synchronized(this) {
        if(_maintenanceStatusDao == null) {
          _maintenanceStatusDao = new MaintenanceStatusDao_Impl(this);
        }
        return _maintenanceStatusDao;
      }
    }
  }

  // Same pattern as getMaintenanceStatusDao: at most one CanDao_Impl is built, bound to this
  // database, and returned on every call.
  @Override
  public CanDao canDao() {
    if (_canDao != null) {
      return _canDao;
    } else {
      synchronized(this) {
        if(_canDao == null) {
          _canDao = new CanDao_Impl(this);
        }
        return _canDao;
      }
    }
  }

  // Builds the single ComDao_Impl on first use; the volatile field makes it visible to later calls
  // without locking.
  @Override
  public ComDao comDao() {
    if (_comDao != null) {
      return _comDao;
    } else {
      synchronized(this) {
        if(_comDao == null) {
          _comDao = new ComDao_Impl(this);
        }
        return _comDao;
      }
    }
  }

  // Lazily builds one Data0148Dao_Impl. The repeated null check inside the lock keeps racing first
  // calls from creating a second instance.
  @Override
  public Data0148Dao data0148Dao() {
    if (_data0148Dao != null) {
      return _data0148Dao;
    } else {
      synchronized(this) {
        if(_data0148Dao == null) {
          _data0148Dao = new Data0148Dao_Impl(this);
        }
        return _data0148Dao;
      }
    }
  }

  // Returns the cached GpsdDao, creating it under this object's lock on the first call only.
  @Override
  public GpsdDao gpsdDao() {
    if (_gpsdDao != null) {
      return _gpsdDao;
    } else {
      synchronized(this) {
        if(_gpsdDao == null) {
          _gpsdDao = new GpsdDao_Impl(this);
        }
        return _gpsdDao;
      }
    }
  }

  // Same double-checked creation for FfddDao, with the instance bound to this database.
  @Override
  public FfddDao ffddDao() {
    if (_ffddDao != null) {
      return _ffddDao;
    } else {
      synchronized(this) {
        if(_ffddDao == null) {
          _ffddDao = new FfddDao_Impl(this);
        }
        return _ffddDao;
      }
    }
  }

  // First call builds the MomentFuelDao_Impl under the shared lock; every later call takes the
  // unlocked path.
  @Override
  public MomentFuelDao momentFuelDao() {
    if (_momentFuelDao != null) {
      return _momentFuelDao;
    } else {
      synchronized(this) {
        if(_momentFuelDao == null) {
          _momentFuelDao = new MomentFuelDao_Impl(this);
        }
        return _momentFuelDao;
      }
    }
  }

  // One FuelConsumptionDao_Impl per database instance, created on demand with the same locking as
  // the other getters.
  @Override
  public FuelConsumptionDao fuelConsumptionDao() {
    if (_fuelConsumptionDao != null) {
      return _fuelConsumptionDao;
    } else {
      synchronized(this) {
        if(_fuelConsumptionDao == null) {
          _fuelConsumptionDao = new FuelConsumptionDao_Impl(this);
        }
        return _fuelConsumptionDao;
      }
    }
  }

  // Lazily creates the VehicleDao. The returned object is the same on every call for the life of
  // this database instance.
  @Override
  public VehicleDao vehicleDao() {
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }

  // Same pattern for ReminderDataDao: the unlocked check, then a locked recheck before
  // construction.
  @Override
  public ReminderDataDao reminderDataDao() {
    if (_reminderDataDao != null) {
      return _reminderDataDao;
    } else {
      synchronized(this) {
        if(_reminderDataDao == null) {
          _reminderDataDao = new ReminderDataDao_Impl(this);
        }
        return _reminderDataDao;
      }
    }
  }

  // Builds one ReminderDataTypeDao_Impl on first use and caches it in its volatile field.
  @Override
  public ReminderDataTypeDao reminderDataTypeDao() {
    if (_reminderDataTypeDao != null) {
      return _reminderDataTypeDao;
    } else {
      synchronized(this) {
        if(_reminderDataTypeDao == null) {
          _reminderDataTypeDao = new ReminderDataTypeDao_Impl(this);
        }
        return _reminderDataTypeDao;
      }
    }
  }

  // Last of the twelve accessors. It uses the same double-checked creation, so at most one
  // BikeModelDao_Impl is built per database.
  @Override
  public BikeModelDao bikeModelDao() {
    if (_bikeModelDao != null) {
      return _bikeModelDao;
    } else {
      synchronized(this) {
        if(_bikeModelDao == null) {
          _bikeModelDao = new BikeModelDao_Impl(this);
        }
        return _bikeModelDao;
      }
    }
  }
}
