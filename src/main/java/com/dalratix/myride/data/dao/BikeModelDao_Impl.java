/*
 * Writes bike model rows and reads them all back. A write with a key that already exists replaces
 * the stored row, and single and batch writes each run in their own transaction. The list query
 * returns every row sorted by bikeId. The static binder and reader are also used by
 * VehicleDao_Impl for its bike model insert and relation loading, so their column order must stay
 * aligned with the insert SQL.
 */
package com.dalratix.myride.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalratix.myride.data.entities.BikeModelEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements BikeModelDao over the bike_model table, keyed by bikeId. Each suspend call runs on
 * Room's query executor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BikeModelDao_Impl implements BikeModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BikeModelEntity> __insertionAdapterOfBikeModelEntity;

  public BikeModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter turns this SQL into a statement once and reuses it for every insert.
    this.__insertionAdapterOfBikeModelEntity = new EntityInsertionAdapter<BikeModelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting a row whose key already exists overwrites it instead of
        // raising a constraint error.
        return "INSERT OR REPLACE INTO `bike_model` (`bikeId`,`brandId`,`brand`,`modelId`,`model`,`category`,`categoryId`,`colorId`,`color`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BikeModelEntity value) {
        bindBikeModel(stmt, value);
      }
    };
  }

  /**
   * Binds parameters 1 to 9 in the column order of the bike_model table. VehicleDao_Impl uses it
   * too.
   */
  static void bindBikeModel(SupportSQLiteStatement stmt, BikeModelEntity value) {
    // Array position i binds parameter i + 1, because SQLite parameters count from 1; for example,
    // brand at index 2 binds the third placeholder.
    final String[] _values = {value.getBikeId(), value.getBrandId(), value.getBrand(), value.getModelId(),
        value.getModel(), value.getCategory(), value.getCategoryId(), value.getColorId(), value.getColor()};
    for (int _i = 0; _i < _values.length; _i++) {
      // Null fields are bound with bindNull rather than passed to bindString.
      if (_values[_i] == null) {
        stmt.bindNull(_i + 1);
      } else {
        stmt.bindString(_i + 1, _values[_i]);
      }
    }
  }

  /**
   * Reads the row under the cursor; columns are looked up by name.
   */
  static BikeModelEntity readBikeModel(Cursor _cursor) {
    // The names must match the table columns, and their order must match the constructor's
    // parameters; getColumnIndexOrThrow throws if the cursor lacks any of them.
    final String[] _columns = {"bikeId", "brandId", "brand", "modelId", "model", "category", "categoryId", "colorId", "color"};
    final String[] _values = new String[_columns.length];
    for (int _i = 0; _i < _columns.length; _i++) {
      final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, _columns[_i]);
      _values[_i] = _cursor.isNull(_index) ? null : _cursor.getString(_index);
    }
    return new BikeModelEntity(_values[0], _values[1], _values[2], _values[3], _values[4], _values[5], _values[6], _values[7], _values[8]);
  }

  @Override
  public Object insert(final BikeModelEntity bikeModel, final Continuation<? super Unit> continuation) {
    // The true flag has Room run the write on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The row is committed only if setTransactionSuccessful is reached; if the insert throws,
        // endTransaction rolls it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBikeModelEntity.insert(bikeModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<BikeModelEntity> bikeModels, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction, so either every row is written or, on failure,
          // none is.
          __insertionAdapterOfBikeModelEntity.insert(bikeModels);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getBikeModels(final Continuation<? super List<BikeModelEntity>> continuation) {
    final String _sql = "SELECT * FROM bike_model ORDER BY bikeId ASC";
    // Takes no bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BikeModelEntity>>() {
      @Override
      public List<BikeModelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized up front from the cursor's row count.
          final List<BikeModelEntity> _result = new ArrayList<BikeModelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readBikeModel(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released once, after the cursor is closed, because this statement
          // serves a single run.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reports no converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
