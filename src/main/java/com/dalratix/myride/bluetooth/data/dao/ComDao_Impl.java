/*
 * Carries out the ComDao operations on a RoomDatabase. The constructor builds an insertion adapter
 * that binds ComEntity fields to an INSERT OR ABORT statement, and a reusable DELETE statement.
 * The write methods run these inside a transaction when their Completable is subscribed, and
 * getAll turns each row of the com table into a new ComEntity. Timestamps are converted through
 * Converters when writing and reading.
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
import com.dalratix.myride.bluetooth.data.entities.ComEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ComDao_Impl implements ComDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ComEntity> __insertionAdapterOfComEntity;

  // Compiled once and shared between calls, so each deleteAll must acquire it and then release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ComDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComEntity = new EntityInsertionAdapter<ComEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is written as NULL through nullif, while a nonzero id is inserted unchanged.
        // A conflicting row throws instead of being replaced or skipped.
        return "INSERT OR ABORT INTO `com` (`id`,`data`,`ccuid`,`uploadkey`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ComEntity value) {
        // Positions 1 to 5 match the column order id, data, ccuid, uploadkey, timestamp in the
        // statement.
        stmt.bindLong(1, value.id);
        // Each nullable field is bound as NULL when empty, because the typed bind calls take only
        // non-null values.
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.data);
        }
        if (value.ccuid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ccuid);
        }
        if (value.uploadkey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uploadkey);
        }
        final Long _tmp;
        // Converters decides the stored number for the timestamp; a null result is stored as NULL.
        _tmp = Converters.dateToTimestamp(value.timestamp);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM com";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final ComEntity model) {
    // Lazy: the transaction opens only on subscription, and each new subscription inserts the row
    // again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfComEntity.insert(model);
          // Skipped when the insert throws, so endTransaction rolls back instead of committing.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAll(final List<ComEntity> models) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted in one transaction. If one of ten rows conflicts, none of
          // the ten is kept, and the error reaches the subscriber.
          __insertionAdapterOfComEntity.insert(models);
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
        // Acquired outside the try, and released in finally after endTransaction, so the statement
        // is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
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
  public Single<List<ComEntity>> getAll() {
    final String _sql = "SELECT * FROM com";
    // Taken from the pool when getAll is called, and released only when the callable is finalized,
    // which allows the Single to be subscribed more than once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<ComEntity>>() {
      @Override
      public List<ComEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfCcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ccuid");
          final int _cursorIndexOfUploadkey = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadkey");
          // getColumnIndexOrThrow throws if a column is absent; the finally block still closes the
          // cursor.
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Sized to the row count; an empty table yields an empty list.
          final List<ComEntity> _result = new ArrayList<ComEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ComEntity _item;
            _item = new ComEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfData)) {
              _item.data = null;
            } else {
              _item.data = _cursor.getBlob(_cursorIndexOfData);
            }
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            // A NULL column reaches Converters as null, and whatever the converter returns is
            // stored on the entity.
            _item.timestamp = Converters.fromTimestamp(_tmp);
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

  // Returns an empty list, so no converter instances are requested for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
