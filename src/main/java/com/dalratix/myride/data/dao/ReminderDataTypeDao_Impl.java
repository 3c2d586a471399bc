/*
 * Stores and lists reminder types, each a typeId and text pair. Single and batch inserts run in
 * their own transaction, so a failure rolls back every row of that call. The list query reads
 * every row ordered by typeId and releases its statement once the cursor is closed.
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

import com.dalratix.myride.data.entities.ReminderDataTypeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements ReminderDataTypeDao over the reminder_data_type table, keyed by typeId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDataTypeDao_Impl implements ReminderDataTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReminderDataTypeEntity> __insertionAdapterOfReminderDataTypeEntity;

  public ReminderDataTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminderDataTypeEntity = new EntityInsertionAdapter<ReminderDataTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // Inserting a typeId that already exists replaces its text rather than failing.
        return "INSERT OR REPLACE INTO `reminder_data_type` (`typeId`,`text`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReminderDataTypeEntity value) {
        // Null fields are bound as SQL NULL, since bindString does not take null.
        if (value.getTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTypeId());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
      }
    };
  }

  @Override
  public Object insert(final ReminderDataTypeEntity type, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert is committed only when setTransactionSuccessful is reached; an exception
        // means endTransaction rolls it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfReminderDataTypeEntity.insert(type);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final List<ReminderDataTypeEntity> types, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All the types in the list are written in one transaction.
          __insertionAdapterOfReminderDataTypeEntity.insert(types);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getReminderDataTypes(final Continuation<? super List<ReminderDataTypeEntity>> continuation) {
    // Orders by typeId as text, so for example "10" sorts before "9".
    final String _sql = "select * from reminder_data_type order by typeId asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReminderDataTypeEntity>>() {
      @Override
      public List<ReminderDataTypeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once before the loop, because every row of the cursor
          // has the same columns.
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final List<ReminderDataTypeEntity> _result = new ArrayList<ReminderDataTypeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpTypeId = _cursor.isNull(_cursorIndexOfTypeId) ? null : _cursor.getString(_cursorIndexOfTypeId);
            final String _tmpText = _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText);
            _result.add(new ReminderDataTypeEntity(_tmpTypeId,_tmpText));
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after a single run, once the cursor is closed.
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
