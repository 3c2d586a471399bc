/*
 * Implements the moment_fuel data access with Room, turning each operation into an RxJava
 * Completable or Single that only touches the database when subscribed. Single and batch inserts
 * share one insertion adapter and run inside a transaction. deleteAll borrows a reusable compiled
 * DELETE statement. getAll maps every row back into a MomentFuelEntity by assigning its public
 * fields. Timestamps cross the table boundary as Long values through Converters in both
 * directions.
 */
package com.dalratix.myride.bluetooth.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalratix.myride.bluetooth.data.Converters;
import com.dalratix.myride.bluetooth.data.entities.MomentFuelEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MomentFuelDao_Impl implements MomentFuelDao {
  // Database shared by the insertion adapter, the reusable delete statement and the getAll query.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MomentFuelEntity> __insertionAdapterOfMomentFuelEntity;

  // Compiled once and reused across deleteAll calls; each use must acquire it and then release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MomentFuelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMomentFuelEntity = new EntityInsertionAdapter<MomentFuelEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity whose id is still 0 lets the
        // database pick the key when id is an auto-assigned integer key; a nonzero id is inserted
        // as given, and OR ABORT fails the insert if it breaks a constraint.
        return "INSERT OR ABORT INTO `moment_fuel` (`id`,`injection`,`speed`,`ccuid`,`uploadkey`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MomentFuelEntity value) {
        // The raw Java id is bound here and nullif is applied by SQLite, so only an id of exactly
        // 0 is treated as unset.
        stmt.bindLong(1, value.id);
        stmt.bindDouble(2, value.injection);
        stmt.bindLong(3, value.speed);
        if (value.ccuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.ccuid);
        }
        if (value.uploadkey == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.uploadkey);
        }
        final Long _tmp;
        // A null result from dateToTimestamp is stored as SQL NULL instead of a number.
        _tmp = Converters.dateToTimestamp(value.timestamp);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM moment_fuel";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final MomentFuelEntity model) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMomentFuelEntity.insert(model);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAll(final List<MomentFuelEntity> models) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMomentFuelEntity.insert(models);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The reusable statement is acquired before the transaction starts and released in finally
        // after endTransaction, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Removes every row in the table; the count of deleted rows is not used.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<MomentFuelEntity>> getAll() {
    final String _sql = "SELECT * FROM moment_fuel";
    // Zero bound arguments, because this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<MomentFuelEntity>>() {
      @Override
      public List<MomentFuelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInjection = CursorUtil.getColumnIndexOrThrow(_cursor, "injection");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfCcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ccuid");
          final int _cursorIndexOfUploadkey = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadkey");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // getCount sizes the list up front so it does not need to grow while rows are added.
          final List<MomentFuelEntity> _result = new ArrayList<MomentFuelEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once;
          // the SELECT has no ORDER BY, so the order of the list is whatever SQLite returns.
          while(_cursor.moveToNext()) {
            final MomentFuelEntity _item;
            // The entity is built with its no-argument constructor and then filled field by field.
            _item = new MomentFuelEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.id = _tmpId;
            final float _tmpInjection;
            _tmpInjection = _cursor.getFloat(_cursorIndexOfInjection);
            _item.injection = _tmpInjection;
            final int _tmpSpeed;
            _tmpSpeed = _cursor.getInt(_cursorIndexOfSpeed);
            _item.speed = _tmpSpeed;
            if (_cursor.isNull(_cursorIndexOfCcuid)) {
              _item.ccuid = null;
            } else {
              _item.ccuid = _cursor.getString(_cursorIndexOfCcuid);
            }
            if (_cursor.isNull(_cursorIndexOfUploadkey)) {
              _item.uploadkey = null;
            } else {
              _item.uploadkey = _cursor.getString(_cursorIndexOfUploadkey);
            }
            final Date _tmpTimestamp;
            final Long _tmp;
            // getLong would return 0 for a NULL column, so isNull is checked first and a missing
            // timestamp reaches fromTimestamp as a null Long.
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _tmpTimestamp = Converters.fromTimestamp(_tmp);
            _item.timestamp = _tmpTimestamp;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is garbage-collected, because the
        // same statement is reused by every subscription.
        _statement.release();
      }
    });
  }

  // Returns an empty list: Converters is used only through static calls, so no converter instance
  // is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
