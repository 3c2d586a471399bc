/*
 * Backs the gpsd table of location samples. insertAll writes a batch as a Completable, while the
 * other operations run synchronously on the caller's thread. Uploading works by tagging rows:
 * setUploadkey stamps the oldest rows of one ccuid with an upload key, getAllByUploadKey reads
 * rows by that key, and deleteByUploadkey drops them. getGpsdForUploadkey runs the stamp and the
 * read inside one outer transaction, so no other write lands between tagging and reading.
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
import com.dalratix.myride.bluetooth.data.entities.GpsdEntity;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GpsdDao_Impl extends GpsdDao {
  // Shared database handle for transactions, queries and the three statement helpers.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GpsdEntity> __insertionAdapterOfGpsdEntity;

  private final SharedSQLiteStatement __preparedStmtOfSetUploadkey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUploadkey;

  public GpsdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGpsdEntity = new EntityInsertionAdapter<GpsdEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound through nullif as NULL, so new samples with the default id do not
        // insert key 0.
        return "INSERT OR ABORT INTO `gpsd` (`id`,`latitude`,`longitude`,`ccuid`,`uploadkey`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GpsdEntity value) {
        // Bind indexes follow the INSERT column order; latitude and longitude are primitives and
        // are never NULL.
        stmt.bindLong(1, value.id);
        stmt.bindDouble(2, value.latitude);
        stmt.bindDouble(3, value.longitude);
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
        // A timestamp whose conversion yields null is stored as SQL NULL.
        final Long _tmp = Converters.dateToTimestamp(value.timestamp);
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
        // The subquery picks the lowest ids for the ccuid: with ids 3, 5, 9 and 12 and a limit of
        // 2, only rows 3 and 5 receive the key.
        final String _query = "UPDATE gpsd SET uploadkey = ? WHERE id IN (SELECT id FROM gpsd WHERE ccuid = ? ORDER BY id ASC LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUploadkey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gpsd WHERE uploadkey = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insertAll(final List<GpsdEntity> model) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Every row of the list goes in under one transaction, so a conflict on any row throws and
        // rolls back the whole batch.
        __db.beginTransaction();
        try {
          __insertionAdapterOfGpsdEntity.insert(model);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public List<GpsdEntity> getGpsdForUploadkey(final String ccuID, final String uKey,
      final int limit) {
    // The inherited method calls setUploadkey and then getAllByUploadKey. Their own transactions
    // nest inside this one, so both commit together or not at all.
    __db.beginTransaction();
    try {
      // The returned list also holds any rows that already carried uKey before this call, because
      // the read filters on the key alone.
      List<GpsdEntity> _result = super.getGpsdForUploadkey(ccuID, uKey, limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void setUploadkey(String ccuID, String uploadKey, int limit) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUploadkey.acquire();
    // Arguments bind in placeholder order: the new key for SET first, then the ccuid filter, then
    // the limit.
    int _argIndex = 1;
    // A null uploadKey clears the key on the selected rows.
    if (uploadKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uploadKey);
    }
    _argIndex = 2;
    // A null ccuid binds NULL, and ccuid = NULL is never true in SQL, so no row is tagged.
    if (ccuID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ccuID);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, limit);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the next call can reuse the
      // statement.
      __preparedStmtOfSetUploadkey.release(_stmt);
    }
  }

  @Override
  public void deleteByUploadkey(String uKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUploadkey.acquire();
    int _argIndex = 1;
    // A null key binds NULL, and uploadkey = NULL matches no row, so nothing is deleted, not even
    // untagged rows.
    if (uKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uKey);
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
  List<GpsdEntity> getAllByUploadKey(String uKey) {
    final String _sql = "SELECT * FROM gpsd WHERE uploadkey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uKey);
    }
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread, unlike the Completable returned by insertAll.
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfCcuid = CursorUtil.getColumnIndexOrThrow(_cursor, "ccuid");
      final int _cursorIndexOfUploadkey = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadkey");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<GpsdEntity> _result = new ArrayList<GpsdEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GpsdEntity _item;
        _item = new GpsdEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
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
      // Released here together with the cursor because the query has finished and nothing keeps it
      // for a later run.
      _statement.release();
    }
  }

  // Empty because Converters is used only through static calls.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
