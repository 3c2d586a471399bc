/*
 * Runs the ffdd queries declared in FfddDao against a RoomDatabase. The constructor prepares one
 * insert adapter and two shared statements, one for tagging rows with an upload key and one for
 * deleting by key, and later calls reuse them. insertAll is deferred as an RxJava Completable,
 * while the other methods run at once on the calling thread. getFfddForUploadkey opens an outer
 * transaction around the parent class's update-then-select, so the inner transaction of
 * setUploadkey nests in it and both steps commit or roll back together.
 */
package com.dalratix.myride.bluetooth.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalratix.myride.bluetooth.data.Converters;
import com.dalratix.myride.bluetooth.data.entities.FfddEntity;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FfddDao_Impl extends FfddDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FfddEntity> __insertionAdapterOfFfddEntity;

  private final SharedSQLiteStatement __preparedStmtOfSetUploadkey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUploadkey;

  public FfddDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFfddEntity = new EntityInsertionAdapter<FfddEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL so the database picks the key; a conflict aborts the statement
        // with an exception.
        return "INSERT OR ABORT INTO `ffdd` (`id`,`type`,`data`,`ccuid`,`uploadkey`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FfddEntity value) {
        stmt.bindLong(1, value.id);
        // type is bound with no null check, unlike the reference fields that follow.
        stmt.bindLong(2, value.type);
        if (value.data == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.data);
        }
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
        // A null converted timestamp is stored as NULL rather than unboxed.
        _tmp = Converters.dateToTimestamp(value.timestamp);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__preparedStmtOfSetUploadkey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SET comes before WHERE, so setUploadkey binds uploadkey at position 1 and ccuid at 2.
        final String _query = "UPDATE ffdd SET uploadkey = ? WHERE id IN (SELECT id FROM ffdd WHERE ccuid = ? ORDER BY id ASC)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUploadkey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ffdd WHERE uploadkey = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insertAll(final List<FfddEntity> models) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction for the whole list: a conflicting entity also rolls back the entities
          // inserted before it.
          __insertionAdapterOfFfddEntity.insert(models);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public List<FfddEntity> getFfddForUploadkey(final String ccuid, final String uploadkey) {
    // Outer transaction: setUploadkey's own begin and end nest inside it, so nothing commits until
    // setTransactionSuccessful here, and an exception from either step also rolls back the
    // tagging.
    __db.beginTransaction();
    try {
      List<FfddEntity> _result = super.getFfddForUploadkey(ccuid, uploadkey);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void setUploadkey(String ccuid, String uploadkey) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in finally after the transaction ends, so a failing
    // update still returns the shared statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUploadkey.acquire();
    int _argIndex = 1;
    if (uploadkey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadkey);
    }
    _argIndex = 2;
    if (ccuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ccuid);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded, so a ccuid with no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetUploadkey.release(_stmt);
    }
  }

  @Override
  public void deleteByUploadkey(String uploadkey) {
    __db.assertNotSuspendingTransaction();
    // Same acquire and release pairing as setUploadkey; deleting when no row has the key changes
    // nothing and does not throw.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUploadkey.acquire();
    int _argIndex = 1;
    if (uploadkey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadkey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUploadkey.release(_stmt);
    }
  }

  @Override
  List<FfddEntity> getAllByUploadKey(final String uploadkey) {
    final String _sql = "SELECT * FROM ffdd WHERE uploadkey = ?";
    // Taken from Room's query pool for one argument and released in finally right after the cursor
    // closes, because this read runs only once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uploadkey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uploadkey);
    }
    __db.assertNotSuspendingTransaction();
    // Runs immediately on the calling thread and returns a plain list. Inside getFfddForUploadkey
    // it sees the rows tagged just before, plus any rows that already carried the same key.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfCcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ccuid");
      final int _cursorIndexOfUploadkey = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadkey");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<FfddEntity> _result = new ArrayList<FfddEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FfddEntity _item;
        _item = new FfddEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // type is read with getInt, so a NULL in that column would come back as 0.
        _item.type = _cursor.getInt(_cursorIndexOfType);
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
        _item.timestamp = Converters.fromTimestamp(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, so the pooled query can be reused.
      _statement.release();
    }
  }

  /**
   * Empty because Converters is only called through its static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
