/*
 * Stores and reads rows of the zero_one_forty_eight table through Room, and wraps each operation
 * in an RxJava type that does no database work until it is subscribed. The constructor builds one
 * insert adapter and one shared delete statement, and later calls reuse both. insert and insertAll
 * pass entities through the adapter's bind step, which maps each field to a column position and
 * turns nulls into SQL NULL. Each write runs in its own transaction. getAll maps every cursor row
 * back into a new entity and converts the stored long back through Converters.fromTimestamp.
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
import com.dalratix.myride.bluetooth.data.entities.Data0148Entity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class Data0148Dao_Impl implements Data0148Dao {
  private final RoomDatabase __db;

  /**
   * Created once per DAO and used by both insert paths; its bind positions must stay in step with
   * the column list in createQuery.
   */
  private final EntityInsertionAdapter<Data0148Entity> __insertionAdapterOfData0148Entity;

  /**
   * Reusable compiled DELETE: acquire hands out the cached statement when it is free, so every
   * acquire in deleteAll must be matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public Data0148Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfData0148Entity = new EntityInsertionAdapter<Data0148Entity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so such an entity gets a key chosen by the database
        // instead of 0. OR ABORT makes a key or constraint conflict throw and undo the statement.
        return "INSERT OR ABORT INTO `zero_one_forty_eight` (`id`,`data`,`ccuid`,`uploadkey`,`dckey`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Data0148Entity value) {
        // Positions 1 to 6 follow the column order above; shifting one would put values into the
        // wrong column.
        stmt.bindLong(1, value.id);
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
        if (value.dckey == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.dckey);
        }
        final Long _tmp;
        // The timestamp is stored as a Long. A null result is bound as NULL rather than unboxed,
        // which would throw.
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
        final String _query = "DELETE FROM zero_one_forty_eight";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final Data0148Entity model) {
    // fromCallable defers the write: nothing is inserted until the Completable is subscribed, and
    // each further subscription inserts again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfData0148Entity.insert(model);
          // Only reached if the insert did not throw; without it, endTransaction rolls the insert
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
  public Completable insertAll(final List<Data0148Entity> models) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list shares one transaction. If, say, the third of five entities hits a
          // conflict, the exception skips setTransactionSuccessful and the first two inserts are
          // rolled back as well.
          __insertionAdapterOfData0148Entity.insert(models);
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
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement goes back even when the delete throws.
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
  public Single<List<Data0148Entity>> getAll() {
    final String _sql = "SELECT * FROM zero_one_forty_eight";
    // Built once per getAll call and reused by every subscription to the returned Single; the
    // query has no arguments, hence 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Data0148Entity>>() {
      @Override
      public List<Data0148Entity> call() throws Exception {
        // Runs again on each subscription, so each subscriber sees the table as it is at that
        // moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfCcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ccuid");
          final int _cursorIndexOfUploadkey = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadkey");
          final int _cursorIndexOfDckey = CursorUtil.getColumnIndexOrThrow(_cursor, "dckey");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<Data0148Entity> _result = new ArrayList<Data0148Entity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Data0148Entity _item;
            _item = new Data0148Entity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.id = _tmpId;
            final byte[] _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getBlob(_cursorIndexOfData);
            }
            _item.data = _tmpData;
            final String _tmpCcuid;
            if (_cursor.isNull(_cursorIndexOfCcuid)) {
              _tmpCcuid = null;
            } else {
              _tmpCcuid = _cursor.getString(_cursorIndexOfCcuid);
            }
            _item.ccuid = _tmpCcuid;
            final String _tmpUploadkey;
            if (_cursor.isNull(_cursorIndexOfUploadkey)) {
              _tmpUploadkey = null;
            } else {
              _tmpUploadkey = _cursor.getString(_cursorIndexOfUploadkey);
            }
            _item.uploadkey = _tmpUploadkey;
            final byte[] _tmpDckey;
            if (_cursor.isNull(_cursorIndexOfDckey)) {
              _tmpDckey = null;
            } else {
              _tmpDckey = _cursor.getBlob(_cursorIndexOfDckey);
            }
            _item.dckey = _tmpDckey;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            // A NULL column reaches fromTimestamp as null.
            _item.timestamp = Converters.fromTimestamp(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is shared by all subscriptions, so it is released only when this callable
      // is garbage-collected, not after one run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because Converters is only called through its static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
