/*
 * Stores and reads fuel consumption records in the fuel_consumption table. The constructor builds
 * one insertion adapter and one shared delete statement from the database handle. insert and
 * deleteAll wrap these in Completables that touch the database only when subscribed, and each runs
 * inside its own transaction. getAll and observeData run SELECT queries and map every cursor row
 * into a FuelConsumptionEntity column by column. The timestamp passes through Converters in both
 * directions. getAll yields a one-time snapshot, while observeData returns LiveData that re-runs
 * its query after the table changes.
 */
package com.dalratix.myride.bluetooth.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalratix.myride.bluetooth.data.Converters;
import com.dalratix.myride.bluetooth.data.entities.FuelConsumptionEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FuelConsumptionDao_Impl implements FuelConsumptionDao {
  // Database handle shared by every operation; it opens transactions and runs queries, and both
  // statement helpers below are built on it.
  private final RoomDatabase __db;

  // Writes one entity per call with the INSERT below and is reused across every insert call.
  private final EntityInsertionAdapter<FuelConsumptionEntity> __insertionAdapterOfFuelConsumptionEntity;

  // One compiled DELETE statement, acquired before each deleteAll run and released in a finally
  // block so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FuelConsumptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFuelConsumptionEntity = new EntityInsertionAdapter<FuelConsumptionEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity still holding the default 0 does
        // not insert the literal key 0: id 0 binds as NULL, while id 7 stays 7. OR ABORT makes a
        // constraint conflict throw, which leaves the surrounding transaction unmarked so it rolls
        // back.
        return "INSERT OR ABORT INTO `fuel_consumption` (`id`,`bikeid`,`ccuid`,`timestamp`,`milage`,`fe`,`afe`,`cumulativemileage`,`prevcumulativemileage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FuelConsumptionEntity value) {
        // Placeholders are numbered from 1 in the column order of the INSERT, so these bind
        // indexes must move with any change to that column list.
        stmt.bindLong(1, value.id);
        if (value.bikeid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bikeid);
        }
        if (value.ccuid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ccuid);
        }
        // A timestamp that converts to null is stored as SQL NULL rather than a number.
        final Long _tmp = Converters.dateToTimestamp(value.timestamp);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // These five fields are primitive doubles, so they can never be null and are always bound
        // with a value.
        stmt.bindDouble(5, value.milage);
        stmt.bindDouble(6, value.fe);
        stmt.bindDouble(7, value.afe);
        stmt.bindDouble(8, value.cumulativemileage);
        stmt.bindDouble(9, value.prevcumulativemileage);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fuel_consumption";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final FuelConsumptionEntity model) {
    // fromCallable defers the work until subscription, and an exception thrown inside call is
    // delivered as the Completable's error.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFuelConsumptionEntity.insert(model);
          // Only this mark commits; if insert throws, endTransaction in finally rolls the insert
          // back.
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
        // Acquired before the transaction begins and released after it ends in the finally block,
        // so a failed delete still returns the statement for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // No WHERE clause, so every row goes; on an empty table this deletes zero rows without
          // error.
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
  public Single<List<FuelConsumptionEntity>> getAll() {
    final String _sql = "SELECT * FROM fuel_consumption";
    // The query has no placeholders, hence zero bound arguments. The statement lives as long as
    // the callable below and is released only in its finalize, so re-subscribing to the Single
    // reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs on each subscription and the Single emits the list, which is empty rather
    // than absent when the table has no rows.
    return RxRoom.createSingle(new Callable<List<FuelConsumptionEntity>>() {
      @Override
      public List<FuelConsumptionEntity> call() throws Exception {
        // The cursor is closed in finally even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // here instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBikeid = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeid");
          final int _cursorIndexOfCcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ccuid");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfMilage = CursorUtil.getColumnIndexOrThrow(_cursor, "milage");
          final int _cursorIndexOfFe = CursorUtil.getColumnIndexOrThrow(_cursor, "fe");
          final int _cursorIndexOfAfe = CursorUtil.getColumnIndexOrThrow(_cursor, "afe");
          final int _cursorIndexOfCumulativemileage = CursorUtil.getColumnIndexOrThrow(_cursor, "cumulativemileage");
          final int _cursorIndexOfPrevcumulativemileage = CursorUtil.getColumnIndexOrThrow(_cursor, "prevcumulativemileage");
          // getCount sizes the list up front to the number of rows.
          final List<FuelConsumptionEntity> _result = new ArrayList<FuelConsumptionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FuelConsumptionEntity _item;
            _item = new FuelConsumptionEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            // Nullable text columns are checked with isNull first, so a stored NULL maps to a null
            // String field.
            if (_cursor.isNull(_cursorIndexOfBikeid)) {
              _item.bikeid = null;
            } else {
              _item.bikeid = _cursor.getString(_cursorIndexOfBikeid);
            }
            if (_cursor.isNull(_cursorIndexOfCcuid)) {
              _item.ccuid = null;
            } else {
              _item.ccuid = _cursor.getString(_cursorIndexOfCcuid);
            }
            // The timestamp is read as a nullable Long and handed to Converters, mirroring how
            // bind stored it.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item.timestamp = Converters.fromTimestamp(_tmp);
            _item.milage = _cursor.getDouble(_cursorIndexOfMilage);
            _item.fe = _cursor.getDouble(_cursorIndexOfFe);
            _item.afe = _cursor.getDouble(_cursorIndexOfAfe);
            _item.cumulativemileage = _cursor.getDouble(_cursorIndexOfCumulativemileage);
            _item.prevcumulativemileage = _cursor.getDouble(_cursorIndexOfPrevcumulativemileage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to its pool once the callable is collected, because the Single may be
        // subscribed more than once.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FuelConsumptionEntity>> observeData(final int limit) {
    // Rows come highest id first: with ids 1 to 5 and a limit of 3 the list holds ids 5, 4 and 3,
    // and a limit of 0 gives an empty list.
    final String _sql = "SELECT * FROM fuel_consumption ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once here, so a different limit needs a new observeData call.
    _statement.bindLong(_argIndex, limit);
    // The LiveData watches only fuel_consumption. Any write to that table, including insert and
    // deleteAll, re-runs call while the LiveData has active observers; false means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fuel_consumption"}, false, new Callable<List<FuelConsumptionEntity>>() {
      @Override
      public List<FuelConsumptionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBikeid = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeid");
          final int _cursorIndexOfCcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ccuid");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfMilage = CursorUtil.getColumnIndexOrThrow(_cursor, "milage");
          final int _cursorIndexOfFe = CursorUtil.getColumnIndexOrThrow(_cursor, "fe");
          final int _cursorIndexOfAfe = CursorUtil.getColumnIndexOrThrow(_cursor, "afe");
          final int _cursorIndexOfCumulativemileage = CursorUtil.getColumnIndexOrThrow(_cursor, "cumulativemileage");
          final int _cursorIndexOfPrevcumulativemileage = CursorUtil.getColumnIndexOrThrow(_cursor, "prevcumulativemileage");
          final List<FuelConsumptionEntity> _result = new ArrayList<FuelConsumptionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FuelConsumptionEntity _item;
            _item = new FuelConsumptionEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfBikeid)) {
              _item.bikeid = null;
            } else {
              _item.bikeid = _cursor.getString(_cursorIndexOfBikeid);
            }
            if (_cursor.isNull(_cursorIndexOfCcuid)) {
              _item.ccuid = null;
            } else {
              _item.ccuid = _cursor.getString(_cursorIndexOfCcuid);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item.timestamp = Converters.fromTimestamp(_tmp);
            _item.milage = _cursor.getDouble(_cursorIndexOfMilage);
            _item.fe = _cursor.getDouble(_cursorIndexOfFe);
            _item.afe = _cursor.getDouble(_cursorIndexOfAfe);
            _item.cumulativemileage = _cursor.getDouble(_cursorIndexOfCumulativemileage);
            _item.prevcumulativemileage = _cursor.getDouble(_cursorIndexOfPrevcumulativemileage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because this class calls Converters through static methods instead of a converter
  // instance.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
