/*
 * Stores and reads one maintenance-status row per bike id in the MaintenanceStatus table through
 * Room. Every operation is wrapped in a deferred RxJava type, so nothing touches the database
 * until subscription. The constructor builds three statement adapters (insert-or-replace, delete
 * by bikeId, update by bikeId), and the insert and update adapters bind the nine columns in the
 * same order. Each write method runs one adapter inside its own transaction. Both read methods run
 * the same SELECT by bikeId and map the first row back into a MaintenanceStatusEntity; dates pass
 * through Converters in both directions and booleans are stored as 1 or 0. The Maybe read runs
 * once per subscription, while the Observable read re-runs whenever Room reports a change to the
 * MaintenanceStatus table.
 */
package com.dalratix.myride.bluetooth.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalratix.myride.bluetooth.data.Converters;
import com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MaintenanceStatusDao_Impl extends MaintenanceStatusDao {
  // Database that every adapter, query and transaction in this class is bound to; it is set once
  // by the constructor and never replaced.
  private final RoomDatabase __db;

  // Writes a whole entity; because of INSERT OR REPLACE, a row that collides on a unique
  // constraint is replaced by the new values instead of failing the insert.
  private final EntityInsertionAdapter<MaintenanceStatusEntity> __insertionAdapterOfMaintenanceStatusEntity;

  // Deletes by bikeId only, so the other fields of the passed entity play no part in which row is
  // removed.
  private final EntityDeletionOrUpdateAdapter<MaintenanceStatusEntity> __deletionAdapterOfMaintenanceStatusEntity;

  // Rewrites every column of the row whose bikeId equals the entity's bikeId; OR ABORT makes a
  // constraint violation fail the statement.
  private final EntityDeletionOrUpdateAdapter<MaintenanceStatusEntity> __updateAdapterOfMaintenanceStatusEntity;

  public MaintenanceStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMaintenanceStatusEntity = new EntityInsertionAdapter<MaintenanceStatusEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MaintenanceStatus` (`bikeId`,`lastOilMaintenanceDate`,`lastBatteryMaintenanceDate`,`errorCode`,`distance`,`oilStatus`,`batteryStatus`,`synced`,`cloudUpdateNeeded`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaintenanceStatusEntity value) {
        // Placeholders are 1-based and follow the column list in createQuery, so a change to the
        // column order there needs the same change in every bind here.
        if (value.getBikeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBikeId());
        }
        final Long _tmp;
        // Dates are stored as the Long returned by Converters.dateToTimestamp; when that returns
        // null the column gets SQL NULL instead of a number.
        _tmp = Converters.dateToTimestamp(value.getLastOilMaintenanceDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getLastBatteryMaintenanceDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        // Primitive fields are bound directly, so these four columns are never written as NULL.
        stmt.bindLong(4, value.getErrorCode());
        stmt.bindDouble(5, value.getDistance());
        stmt.bindLong(6, value.getOilStatus());
        stmt.bindLong(7, value.getBatteryStatus());
        final int _tmp_2;
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false; the
        // readers below treat any nonzero value as true.
        _tmp_2 = value.isSynced() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isCloudUpdateNeeded() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
      }
    };
    this.__deletionAdapterOfMaintenanceStatusEntity = new EntityDeletionOrUpdateAdapter<MaintenanceStatusEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MaintenanceStatus` WHERE `bikeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaintenanceStatusEntity value) {
        if (value.getBikeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBikeId());
        }
      }
    };
    this.__updateAdapterOfMaintenanceStatusEntity = new EntityDeletionOrUpdateAdapter<MaintenanceStatusEntity>(__db) {
      @Override
      public String createQuery() {
        // bikeId appears twice, once in SET and once in WHERE, so this statement has ten
        // placeholders and the key column is written back with the value it is matched on.
        return "UPDATE OR ABORT `MaintenanceStatus` SET `bikeId` = ?,`lastOilMaintenanceDate` = ?,`lastBatteryMaintenanceDate` = ?,`errorCode` = ?,`distance` = ?,`oilStatus` = ?,`batteryStatus` = ?,`synced` = ?,`cloudUpdateNeeded` = ? WHERE `bikeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MaintenanceStatusEntity value) {
        // Placeholders 1 to 9 mirror the insert binding exactly; only the tenth, bound at the end,
        // is extra.
        if (value.getBikeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBikeId());
        }
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getLastOilMaintenanceDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getLastBatteryMaintenanceDate());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        stmt.bindLong(4, value.getErrorCode());
        stmt.bindDouble(5, value.getDistance());
        stmt.bindLong(6, value.getOilStatus());
        stmt.bindLong(7, value.getBatteryStatus());
        final int _tmp_2;
        _tmp_2 = value.isSynced() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isCloudUpdateNeeded() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        // The WHERE key is the entity's own bikeId, so the update reaches only the row that
        // already carries that id; with no such row nothing changes and no error is raised.
        if (value.getBikeId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBikeId());
        }
      }
    };
  }

  @Override
  public Completable insertMaintenanceStatus(final MaintenanceStatusEntity maintenanceStatusEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMaintenanceStatusEntity.insert(maintenanceStatusEntity);
          // Marking success before endTransaction makes the write commit; if the insert throws,
          // this line is skipped, endTransaction rolls back, and the exception reaches the
          // subscriber through onError.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteMaintenanceStatus(final MaintenanceStatusEntity maintenanceStatusEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's bikeId and runs the DELETE; a bikeId with no matching row
          // deletes nothing and the Completable still completes normally.
          __deletionAdapterOfMaintenanceStatusEntity.handle(maintenanceStatusEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateMaintenanceStatus(final MaintenanceStatusEntity maintenanceStatusEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Same transaction pattern as the insert: an exception skips setTransactionSuccessful,
          // so the update is rolled back and surfaces as onError.
          __updateAdapterOfMaintenanceStatusEntity.handle(maintenanceStatusEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<MaintenanceStatusEntity> getMaintenanceStatus(final String bikeId) {
    final String _sql = "SELECT * FROM MaintenanceStatus WHERE bikeId = ?";
    // The query is acquired and bound here, outside the callable, so the bikeId is fixed when this
    // method is called and the same bound statement serves every subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null bikeId is bound as SQL NULL; in SQL, bikeId = NULL is never true, so that lookup
    // always comes back empty.
    if (bikeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bikeId);
    }
    return Maybe.fromCallable(new Callable<MaintenanceStatusEntity>() {
      @Override
      public MaintenanceStatusEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name, so a column missing from the result throws here
          // instead of being read from the wrong position.
          final int _cursorIndexOfBikeId = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeId");
          final int _cursorIndexOfLastOilMaintenanceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOilMaintenanceDate");
          final int _cursorIndexOfLastBatteryMaintenanceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBatteryMaintenanceDate");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfOilStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "oilStatus");
          final int _cursorIndexOfBatteryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryStatus");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfCloudUpdateNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudUpdateNeeded");
          final MaintenanceStatusEntity _result;
          // Only the first row is mapped; any further rows the query returns are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpBikeId;
            if (_cursor.isNull(_cursorIndexOfBikeId)) {
              _tmpBikeId = null;
            } else {
              _tmpBikeId = _cursor.getString(_cursorIndexOfBikeId);
            }
            final Date _tmpLastOilMaintenanceDate;
            final Long _tmp;
            // getLong would return 0 for a NULL column, so isNull is checked first and a missing
            // date is passed on as a null Long rather than as timestamp 0.
            if (_cursor.isNull(_cursorIndexOfLastOilMaintenanceDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastOilMaintenanceDate);
            }
            _tmpLastOilMaintenanceDate = Converters.fromTimestamp(_tmp);
            final Date _tmpLastBatteryMaintenanceDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastBatteryMaintenanceDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastBatteryMaintenanceDate);
            }
            _tmpLastBatteryMaintenanceDate = Converters.fromTimestamp(_tmp_1);
            final int _tmpErrorCode;
            _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final float _tmpDistance;
            // distance is written with bindDouble but read back as a float, the type the entity
            // constructor takes.
            _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            final int _tmpOilStatus;
            _tmpOilStatus = _cursor.getInt(_cursorIndexOfOilStatus);
            final int _tmpBatteryStatus;
            _tmpBatteryStatus = _cursor.getInt(_cursorIndexOfBatteryStatus);
            final boolean _tmpSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
            // Reverses the 1/0 flag encoding used by the adapters: any nonzero stored value reads
            // as true.
            _tmpSynced = _tmp_2 != 0;
            final boolean _tmpCloudUpdateNeeded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCloudUpdateNeeded);
            _tmpCloudUpdateNeeded = _tmp_3 != 0;
            _result = new MaintenanceStatusEntity(_tmpBikeId,_tmpLastOilMaintenanceDate,_tmpLastBatteryMaintenanceDate,_tmpErrorCode,_tmpDistance,_tmpOilStatus,_tmpBatteryStatus,_tmpSynced,_tmpCloudUpdateNeeded);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup or the entity
          // constructor throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage-collected, because the
        // one bound statement must stay usable for every subscription.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<MaintenanceStatusEntity> getMaintenanceStatusObservable(final String bikeId) {
    final String _sql = "SELECT * FROM MaintenanceStatus WHERE bikeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bikeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bikeId);
    }
    // The table-name array decides which changes trigger a re-query; writes to other tables never
    // re-run this callable.
    return RxRoom.createObservable(__db, false, new String[]{"MaintenanceStatus"}, new Callable<MaintenanceStatusEntity>() {
      @Override
      public MaintenanceStatusEntity call() throws Exception {
        // The mapping below repeats getMaintenanceStatus; a column change has to be made in both
        // readers and in the adapters.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBikeId = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeId");
          final int _cursorIndexOfLastOilMaintenanceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOilMaintenanceDate");
          final int _cursorIndexOfLastBatteryMaintenanceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBatteryMaintenanceDate");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfOilStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "oilStatus");
          final int _cursorIndexOfBatteryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryStatus");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfCloudUpdateNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudUpdateNeeded");
          final MaintenanceStatusEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpBikeId;
            if (_cursor.isNull(_cursorIndexOfBikeId)) {
              _tmpBikeId = null;
            } else {
              _tmpBikeId = _cursor.getString(_cursorIndexOfBikeId);
            }
            final Date _tmpLastOilMaintenanceDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastOilMaintenanceDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastOilMaintenanceDate);
            }
            _tmpLastOilMaintenanceDate = Converters.fromTimestamp(_tmp);
            final Date _tmpLastBatteryMaintenanceDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastBatteryMaintenanceDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastBatteryMaintenanceDate);
            }
            _tmpLastBatteryMaintenanceDate = Converters.fromTimestamp(_tmp_1);
            final int _tmpErrorCode;
            _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final float _tmpDistance;
            _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            final int _tmpOilStatus;
            _tmpOilStatus = _cursor.getInt(_cursorIndexOfOilStatus);
            final int _tmpBatteryStatus;
            _tmpBatteryStatus = _cursor.getInt(_cursorIndexOfBatteryStatus);
            final boolean _tmpSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_2 != 0;
            final boolean _tmpCloudUpdateNeeded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCloudUpdateNeeded);
            _tmpCloudUpdateNeeded = _tmp_3 != 0;
            _result = new MaintenanceStatusEntity(_tmpBikeId,_tmpLastOilMaintenanceDate,_tmpLastBatteryMaintenanceDate,_tmpErrorCode,_tmpDistance,_tmpOilStatus,_tmpBatteryStatus,_tmpSynced,_tmpCloudUpdateNeeded);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is garbage-collected, because the bound query is
        // re-executed on every table change for as long as the Observable lives.
        _statement.release();
      }
    });
  }

  // Returns an empty list: this class calls Converters only through static methods, so it needs no
  // converter instance.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
