/*
 * Persists vehicles together with their bike model and reminder rows, and reads vehicles back
 * joined with both. Writes use reusable insert adapters and shared statements, each in its own
 * transaction. The two composite inserts run the interface's default body inside one suspending
 * transaction. Every relation read goes through relationQuery, which reads the vehicle rows and
 * hands the cursor to readRelations for the follow-up lookups; firstOf reduces that list to its
 * first element for the by-id queries. The release flag ties the statement's lifetime to one-shot
 * or repeated (Flow, Single) use.
 */
package com.dalratix.myride.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalratix.myride.bluetooth.data.Converters;
import com.dalratix.myride.data.entities.BikeModelEntity;
import com.dalratix.myride.data.entities.ReminderDataEntity;
import com.dalratix.myride.data.entities.VehicleEntity;
import com.dalratix.myride.data.entities.relations.VehicleModelRelation;
import com.dalratix.myride.data.models.VehicleNetworkModel;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements VehicleDao over the vehicle table. Queries returning VehicleModelRelation read the
 * vehicles first and then fill each one's bike_model row (bikeId = vehicle id) and reminder_data
 * rows (vehicleId = vehicle id) with one IN query per table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl implements VehicleDao {
  // Flows over relations rerun when any of these tables changes, because rows from all three feed
  // each result.
  private static final String[] RELATION_TABLES = new String[]{"bike_model","reminder_data","vehicle"};

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VehicleEntity> __insertionAdapterOfVehicleEntity;

  private final EntityInsertionAdapter<BikeModelEntity> __insertionAdapterOfBikeModelEntity;

  private final EntityInsertionAdapter<ReminderDataEntity> __insertionAdapterOfReminderDataEntity;

  private final EntityDeletionOrUpdateAdapter<VehicleEntity> __deletionAdapterOfVehicleEntity;

  // Shared statements are compiled once and handed out through acquire and release, which
  // executeUpdate always pairs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteReminders;

  private final SharedSQLiteStatement __preparedStmtOfResetDefaultVehicle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVehicle;

  public VehicleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicleEntity = new EntityInsertionAdapter<VehicleEntity>(__db) {
      @Override
      public String createQuery() {
        // Eighteen columns: the first eleven are text and are bound in a loop, and the rest are
        // bound by fixed position.
        return "INSERT OR REPLACE INTO `vehicle` (`id`,`image`,`description`,`year`,`owningStatus`,`riderId`,`version`,`nickname`,`vinNumber`,`licensePlate`,`notes`,`totalDistance`,`totalTimeRidden`,`isDefault`,`numberOfTrips`,`createdAt`,`updatedAt`,`deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleEntity value) {
        // The array order must match the first eleven columns of the SQL; for example, nickname at
        // index 7 binds parameter 8.
        final String[] _texts = {value.getId(), value.getImage(), value.getDescription(), value.getYear(),
            value.getOwningStatus(), value.getRiderId(), value.getVersion(), value.getNickname(),
            value.getVinNumber(), value.getLicensePlate(), value.getNotes()};
        for (int _i = 0; _i < _texts.length; _i++) {
          if (_texts[_i] == null) {
            stmt.bindNull(_i + 1);
          } else {
            stmt.bindString(_i + 1, _texts[_i]);
          }
        }
        // Numeric columns take fixed positions 12 to 15, so adding a text field means shifting
        // these indices.
        stmt.bindDouble(12, value.getTotalDistance());
        stmt.bindLong(13, value.getTotalTimeRidden());
        // Booleans are stored as 1 or 0, and readVehicle turns any non-zero value back into true.
        stmt.bindLong(14, value.isDefault() ? 1 : 0);
        stmt.bindLong(15, value.getNumberOfTrips());
        // Dates are stored as Longs through Converters, and a null date is stored as NULL.
        final Long _tmp = Converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp);
        }
        final Long _tmp_1 = Converters.dateToTimestamp(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_1);
        }
        stmt.bindLong(18, value.getDeleted() ? 1 : 0);
      }
    };
    this.__insertionAdapterOfBikeModelEntity = new EntityInsertionAdapter<BikeModelEntity>(__db) {
      @Override
      public String createQuery() {
        // Same SQL and the same shared binder as BikeModelDao_Impl, so both write identical rows.
        return "INSERT OR REPLACE INTO `bike_model` (`bikeId`,`brandId`,`brand`,`modelId`,`model`,`category`,`categoryId`,`colorId`,`color`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BikeModelEntity value) {
        BikeModelDao_Impl.bindBikeModel(stmt, value);
      }
    };
    this.__insertionAdapterOfReminderDataEntity = new EntityInsertionAdapter<ReminderDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `reminder_data` (`id`,`vehicleId`,`typeId`,`reminderDate`,`timeZoneOffset`,`text`,`customReminderText`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderDataEntity value) {
        ReminderDataDao_Impl.bindReminder(stmt, value);
      }
    };
    this.__deletionAdapterOfVehicleEntity = new EntityDeletionOrUpdateAdapter<VehicleEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches only on id; the entity's other fields play no part in the delete.
        return "DELETE FROM `vehicle` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteReminders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM reminder_data where vehicleId = ?";
      }
    };
    this.__preparedStmtOfResetDefaultVehicle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no argument and clears the default flag on every vehicle row.
        return "UPDATE vehicle SET isDefault = 0";
      }
    };
    this.__preparedStmtOfDeleteVehicle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM vehicle where id = ?";
      }
    };
  }

  // Shared by the three inserts. A List value is written as a batch and any other value as one
  // entity, all in one transaction; for example, insertReminders with three reminders commits
  // three rows together or none.
  private <T> Object insertInTransaction(final EntityInsertionAdapter<T> adapter, final Object value,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          if (value instanceof List) {
            adapter.insert((List<T>) value);
          } else {
            adapter.insert((T) value);
          }
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertVehicle(final VehicleEntity vehicle, final Continuation<? super Unit> continuation) {
    return insertInTransaction(__insertionAdapterOfVehicleEntity, vehicle, continuation);
  }

  @Override
  public Object insertVehicleModel(final BikeModelEntity model, final Continuation<? super Unit> continuation) {
    return insertInTransaction(__insertionAdapterOfBikeModelEntity, model, continuation);
  }

  @Override
  public Object insertReminders(final List<ReminderDataEntity> reminders, final Continuation<? super Unit> continuation) {
    return insertInTransaction(__insertionAdapterOfReminderDataEntity, reminders, continuation);
  }

  @Override
  public Object insertVehicleAndSetAsDefault(final VehicleNetworkModel vehicle, final Continuation<? super Unit> continuation) {
    // withTransaction runs the interface's default body in a suspending transaction, so every DAO
    // call it makes commits or rolls back together.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return VehicleDao.DefaultImpls.insertVehicleAndSetAsDefault(VehicleDao_Impl.this, vehicle, __cont);
      }
    }, continuation);
  }

  @Override
  public Object insertWithModel(final VehicleNetworkModel vehicle, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return VehicleDao.DefaultImpls.insertWithModel(VehicleDao_Impl.this, vehicle, __cont);
      }
    }, continuation);
  }

  @Override
  public void delete(final VehicleEntity vehicle) {
    // This blocking call is guarded by Room's check against being made from within a suspending
    // transaction's coroutine context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by the entity's id; when no row matches, nothing changes and no error is raised.
      __deletionAdapterOfVehicleEntity.handle(vehicle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void executeUpdate(SharedSQLiteStatement shared, String arg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    // A null arg binds nothing, which resetDefaultVehicle relies on because its SQL has no
    // placeholder.
    if (arg != null) {
      _stmt.bindString(1, arg);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is handed back for reuse after the transaction ends, even when the update
      // throws.
      shared.release(_stmt);
    }
  }

  @Override
  public void deleteReminders(final String vehicleId) {
    executeUpdate(__preparedStmtOfDeleteReminders, vehicleId);
  }

  @Override
  public void resetDefaultVehicle() {
    // Leaves no vehicle marked as default; setting a new default takes a separate write.
    executeUpdate(__preparedStmtOfResetDefaultVehicle, null);
  }

  @Override
  public void deleteVehicle(final String vehicleId) {
    executeUpdate(__preparedStmtOfDeleteVehicle, vehicleId);
  }

  // Binds arg as the only parameter, or binds nothing when arg is null.
  private static RoomSQLiteQuery acquire(String _sql, String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, arg == null ? 0 : 1);
    if (arg != null) {
      _statement.bindString(1, arg);
    }
    return _statement;
  }

  /**
   * Runs the vehicle query (in a transaction when asked) and returns every row with its relations.
   * A one-shot query releases its statement here; a Flow or Rx query keeps it until the callable
   * is collected.
   */
  private Callable<List<VehicleModelRelation>> relationQuery(final RoomSQLiteQuery _statement,
      final boolean inTransaction, final boolean release) {
    return new Callable<List<VehicleModelRelation>>() {
      @Override
      public List<VehicleModelRelation> call() throws Exception {
        // In a transaction, the vehicle query and both IN queries see one consistent state of the
        // three tables.
        if (inTransaction) {
          __db.beginTransaction();
        }
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final List<VehicleModelRelation> _result = readRelations(_cursor);
            if (inTransaction) {
              // Reached only if all reads succeeded; otherwise endTransaction rolls back.
              __db.setTransactionSuccessful();
            }
            return _result;
          } finally {
            _cursor.close();
            if (release) {
              _statement.release();
            }
          }
        } finally {
          if (inTransaction) {
            __db.endTransaction();
          }
        }
      }

      @Override
      protected void finalize() {
        if (!release) {
          _statement.release();
        }
      }
    };
  }

  private Callable<VehicleModelRelation> firstOf(final Callable<List<VehicleModelRelation>> query, final String sql,
      final boolean failWhenEmpty) {
    return new Callable<VehicleModelRelation>() {
      @Override
      public VehicleModelRelation call() throws Exception {
        // Reads the whole list even though only the first element is returned.
        final List<VehicleModelRelation> _list = query.call();
        if (_list.isEmpty()) {
          if (failWhenEmpty) {
            // Used by the Rx Single, so a missing vehicle becomes an error carrying the SQL.
            throw new EmptyResultSetException("Query returned empty result set: " + sql);
          }
          // The suspend and Flow paths give null for a missing vehicle instead of failing.
          return null;
        }
        return _list.get(0);
      }
    };
  }

  private List<VehicleModelRelation> readRelations(Cursor _cursor) {
    final List<VehicleEntity> _vehicles = new ArrayList<VehicleEntity>(_cursor.getCount());
    final HashMap<String, BikeModelEntity> _collectionBikeModel = new HashMap<String, BikeModelEntity>();
    final HashMap<String, ArrayList<ReminderDataEntity>> _collectionReminders = new HashMap<String, ArrayList<ReminderDataEntity>>();
    while (_cursor.moveToNext()) {
      final VehicleEntity _vehicle = readVehicle(_cursor);
      _vehicles.add(_vehicle);
      // The keys are seeded so that a vehicle without a bike model row ends up with null, and one
      // without reminders gets an empty list rather than null.
      _collectionBikeModel.put(_vehicle.getId(), null);
      _collectionReminders.put(_vehicle.getId(), new ArrayList<ReminderDataEntity>());
    }
    // The IN queries are skipped when no vehicles were read, since the list would have no
    // placeholders.
    if (!_vehicles.isEmpty()) {
      // keySet removes duplicate ids, so vehicles A, B, A give "IN (?,?)" with two bound values.
      final Cursor _models = queryIn("SELECT * FROM `bike_model` WHERE `bikeId` IN (", _collectionBikeModel.keySet());
      try {
        while (_models.moveToNext()) {
          final BikeModelEntity _model = BikeModelDao_Impl.readBikeModel(_models);
          // Overwrites the null seed for that vehicle; only ids from the key set can come back,
          // because the IN filter uses those keys.
          _collectionBikeModel.put(_model.getBikeId(), _model);
        }
      } finally {
        _models.close();
      }
      final Cursor _reminders = queryIn("SELECT * FROM `reminder_data` WHERE `vehicleId` IN (", _collectionReminders.keySet());
      try {
        while (_reminders.moveToNext()) {
          final ReminderDataEntity _reminder = ReminderDataDao_Impl.readReminder(_reminders);
          // The map lookup finds a list, because the IN query returns only reminders whose
          // vehicleId is one of the seeded keys.
          _collectionReminders.get(_reminder.getVehicleId()).add(_reminder);
        }
      } finally {
        _reminders.close();
      }
    }
    final List<VehicleModelRelation> _result = new ArrayList<VehicleModelRelation>(_vehicles.size());
    for (VehicleEntity _vehicle : _vehicles) {
      // Results keep the vehicle query's row order, so ORDER BY clauses carry through.
      _result.add(new VehicleModelRelation(_vehicle, _collectionBikeModel.get(_vehicle.getId()), _collectionReminders.get(_vehicle.getId())));
    }
    return _result;
  }

  private Cursor queryIn(String _prefix, Set<String> _keys) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(_prefix);
    // Adds one placeholder per key; for example, three keys give "(?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _keys.size());
    _stringBuilder.append(")");
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _keys.size());
    int _argIndex = 1;
    // Binds in the set's iteration order, one value per placeholder, starting at parameter 1.
    for (String _item : _keys) {
      _stmt.bindString(_argIndex, _item);
      _argIndex ++;
    }
    return DBUtil.query(__db, _stmt, false, null);
  }

  // Reads all eighteen columns by name, so column order in the result set does not matter.
  private static VehicleEntity readVehicle(Cursor _cursor) {
    final VehicleEntity _item = new VehicleEntity();
    _item.setId(string(_cursor, "id"));
    _item.setImage(string(_cursor, "image"));
    _item.setDescription(string(_cursor, "description"));
    _item.setYear(string(_cursor, "year"));
    _item.setOwningStatus(string(_cursor, "owningStatus"));
    _item.setRiderId(string(_cursor, "riderId"));
    _item.setVersion(string(_cursor, "version"));
    _item.setNickname(string(_cursor, "nickname"));
    _item.setVinNumber(string(_cursor, "vinNumber"));
    _item.setLicensePlate(string(_cursor, "licensePlate"));
    _item.setNotes(string(_cursor, "notes"));
    _item.setTotalDistance(_cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance")));
    _item.setTotalTimeRidden(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "totalTimeRidden")));
    _item.setDefault(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault")) != 0);
    _item.setNumberOfTrips(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfTrips")));
    _item.setCreatedAt(Converters.fromTimestamp(timestamp(_cursor, "createdAt")));
    _item.setUpdatedAt(Converters.fromTimestamp(timestamp(_cursor, "updatedAt")));
    _item.setDeleted(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "deleted")) != 0);
    return _item;
  }

  // Gives null for a NULL column rather than the cursor's raw read.
  private static String string(Cursor _cursor, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    return _cursor.isNull(_index) ? null : _cursor.getString(_index);
  }

  // The isNull check lets a NULL date column become a null Date after conversion.
  private static Long timestamp(Cursor _cursor, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    return _cursor.isNull(_index) ? null : _cursor.getLong(_index);
  }

  @Override
  public Object getVehiclesWithRelations(final String owningStatus, final Continuation<? super List<VehicleModelRelation>> continuation) {
    // Lists default vehicles first, then the newest by creation time.
    final RoomSQLiteQuery _statement = acquire("SELECT * from vehicle where owningStatus= ? order by isDefault DESC, createdAt DESC", owningStatus);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on the transaction executor, and the callable also opens its own transaction around the
    // three queries.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, relationQuery(_statement, true, true), continuation);
  }

  @Override
  public Object getDefaultVehicle(final Continuation<? super List<VehicleModelRelation>> continuation) {
    final RoomSQLiteQuery _statement = acquire("SELECT * from vehicle where isDefault = 1", null);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Reads without a transaction, so the vehicle and relation queries are not grouped.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, relationQuery(_statement, false, true), continuation);
  }

  @Override
  public Object getVehicleWithRelations(final String id, final Continuation<? super VehicleModelRelation> continuation) {
    final String _sql = "SELECT * from vehicle where id = ?";
    final RoomSQLiteQuery _statement = acquire(_sql, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Gives the first matching vehicle, or null when no vehicle has this id.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, firstOf(relationQuery(_statement, true, true), _sql, false), continuation);
  }

  @Override
  public Single<VehicleModelRelation> getVehicleWithRelationsSingle(final String id) {
    final String _sql = "SELECT * from vehicle where id = ?";
    final RoomSQLiteQuery _statement = acquire(_sql, id);
    // The statement is kept because each subscription to the Single runs the callable again; a
    // missing id gives an error.
    return RxRoom.createSingle(firstOf(relationQuery(_statement, true, false), _sql, true));
  }

  @Override
  public Flow<VehicleModelRelation> getVehicleWithRelationsFlow(final String id) {
    final String _sql = "SELECT * from vehicle where id = ?";
    final RoomSQLiteQuery _statement = acquire(_sql, id);
    // Emits the vehicle again after each change to the relation tables, and emits null when the id
    // is absent.
    return CoroutinesRoom.createFlow(__db, true, RELATION_TABLES, firstOf(relationQuery(_statement, true, false), _sql, false));
  }

  @Override
  public Flow<List<VehicleModelRelation>> getVehiclesWithRelationsFlow() {
    // Emits only vehicles with isDefault = 1, each with its relations.
    final RoomSQLiteQuery _statement = acquire("SELECT * from vehicle where isDefault = 1 ", null);
    return CoroutinesRoom.createFlow(__db, true, RELATION_TABLES, relationQuery(_statement, true, false));
  }

  @Override
  public Single<List<VehicleModelRelation>> getVehiclesWithRelationsSingle() {
    final RoomSQLiteQuery _statement = acquire("SELECT * from vehicle", null);
    // Every vehicle row, read again on each subscription.
    return RxRoom.createSingle(relationQuery(_statement, true, false));
  }

  // Reports no converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
