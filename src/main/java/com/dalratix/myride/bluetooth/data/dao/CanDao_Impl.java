/*
 * Carries out the CanDao operations against a RoomDatabase. The constructor prepares an insertion
 * adapter, which binds each CanEntity field to the INSERT statement, and a reusable DELETE
 * statement. insert, insertAll and deleteAll run these inside a transaction within a lazy
 * Completable, while getAll maps each cursor row back to a new CanEntity. Timestamps pass through
 * Converters in both directions.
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
import com.dalratix.myride.bluetooth.data.entities.CanEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CanDao_Impl implements CanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CanEntity> __insertionAdapterOfCanEntity;

  // A single compiled DELETE reused across calls; each use must acquire it and release it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCanEntity = new EntityInsertionAdapter<CanEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL and keeps any other id as given. OR ABORT makes a
        // constraint conflict throw.
        return "INSERT OR ABORT INTO `can` (`id`,`data`,`ccuid`,`uploadkey`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CanEntity value) {
        // Parameter positions follow the column list: 1 id, 2 data, 3 ccuid, 4 uploadkey, 5
        // timestamp.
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
        final Long _tmp;
        // The timestamp field is converted to a Long by Converters, and a null result is stored as
        // NULL.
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
        final String _query = "DELETE FROM can";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final CanEntity model) {
    // Nothing runs until the Completable is subscribed, and each subscription performs the insert
    // again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCanEntity.insert(model);
          // Reached only if the insert did not throw. endTransaction then commits; a conflict
          // skips this line, and the row is rolled back.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAll(final List<CanEntity> models) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows share one transaction. A conflict on, say, the third of five rows also rolls
          // back the first two, and the Completable signals the error.
          __insertionAdapterOfCanEntity.insert(models);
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
        // The statement is acquired before the transaction and released after it ends, even when
        // the delete throws, so it stays available for reuse.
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
  public Single<List<CanEntity>> getAll() {
    final String _sql = "SELECT * FROM can";
    // The query is taken when getAll is called, not on subscription, and is returned to the pool
    // only in finalize. One Single can therefore be subscribed several times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<CanEntity>>() {
      @Override
      public List<CanEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfCcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ccuid");
          final int _cursorIndexOfUploadkey = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadkey");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // An empty table gives an empty list, never null.
          final List<CanEntity> _result = new ArrayList<CanEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CanEntity _item;
            _item = new CanEntity();
            // The id is read as a plain long; each nullable column is checked with isNull before
            // it is read.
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
            // A NULL timestamp column is passed to Converters as null.
            _item.timestamp = Converters.fromTimestamp(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every exit, including when getColumnIndexOrThrow finds a column missing.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, so this DAO requests no converter instances.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
