/*
 * Reads reminder rows for one vehicle, for one type, or for all vehicles, either once through a
 * suspend call or as a Flow. Every query runs through listQuery, which turns cursor rows into
 * entities with readReminder. There is no write method here; bindReminder is the row binder used
 * by VehicleDao_Impl's reminder insert. Whether the pooled statement is released after one run or
 * kept depends on the release flag.
 */
package com.dalratix.myride.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalratix.myride.bluetooth.data.Converters;
import com.dalratix.myride.data.entities.ReminderDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements ReminderDataDao over the reminder_data table. The Flow queries run again after each
 * write to that table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDataDao_Impl implements ReminderDataDao {
  private final RoomDatabase __db;

  public ReminderDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Binds parameters 1 to 7 in the column order of the reminder_data table; the date is stored
   * through Converters as milliseconds.
   */
  static void bindReminder(SupportSQLiteStatement stmt, ReminderDataEntity value) {
    // The parameter order must match the column list of the reminder INSERT in VehicleDao_Impl.
    bindString(stmt, 1, value.getId());
    bindString(stmt, 2, value.getVehicleId());
    bindString(stmt, 3, value.getTypeId());
    final Long _tmp = Converters.dateToTimestamp(value.getReminderDate());
    // A null date converts to a null Long and is stored as SQL NULL.
    if (_tmp == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, _tmp);
    }
    // The offset is a primitive int, so it is bound without a null check.
    stmt.bindLong(5, value.getTimeZoneOffset());
    bindString(stmt, 6, value.getText());
    bindString(stmt, 7, value.getCustomReminderText());
  }

  // Binds SQL NULL for a null string, because the statement's bindString takes no null.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Reads the row under the cursor; columns are looked up by name.
   */
  static ReminderDataEntity readReminder(Cursor _cursor) {
    // Column positions are looked up by name on each call, so the reader works for any SELECT *
    // over reminder_data, including the IN query in VehicleDao_Impl.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
    final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDate");
    final int _cursorIndexOfTimeZoneOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneOffset");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
    final int _cursorIndexOfCustomReminderText = CursorUtil.getColumnIndexOrThrow(_cursor, "customReminderText");
    final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
    final String _tmpVehicleId = _cursor.isNull(_cursorIndexOfVehicleId) ? null : _cursor.getString(_cursorIndexOfVehicleId);
    final String _tmpTypeId = _cursor.isNull(_cursorIndexOfTypeId) ? null : _cursor.getString(_cursorIndexOfTypeId);
    // The isNull check comes first, so a NULL column gives a null date instead of a number read
    // from it.
    final Long _tmp = _cursor.isNull(_cursorIndexOfReminderDate) ? null : _cursor.getLong(_cursorIndexOfReminderDate);
    final Date _tmpReminderDate = Converters.fromTimestamp(_tmp);
    final int _tmpTimeZoneOffset = _cursor.getInt(_cursorIndexOfTimeZoneOffset);
    final String _tmpText = _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText);
    final String _tmpCustomReminderText = _cursor.isNull(_cursorIndexOfCustomReminderText) ? null : _cursor.getString(_cursorIndexOfCustomReminderText);
    return new ReminderDataEntity(_tmpId,_tmpVehicleId,_tmpTypeId,_tmpReminderDate,_tmpTimeZoneOffset,_tmpText,_tmpCustomReminderText);
  }

  // With release set to true, the statement is freed after one run; with false, it stays bound for
  // repeated runs.
  private Callable<List<ReminderDataEntity>> listQuery(final RoomSQLiteQuery _statement, final boolean release) {
    return new Callable<List<ReminderDataEntity>>() {
      @Override
      public List<ReminderDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ReminderDataEntity> _result = new ArrayList<ReminderDataEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(readReminder(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          // One-shot queries free the statement here, after the cursor is closed.
          if (release) {
            _statement.release();
          }
        }
      }

      // A Flow reruns the same statement on each change, so it is released only with the callable.
      @Override
      protected void finalize() {
        if (!release) {
          _statement.release();
        }
      }
    };
  }

  // Binds arg as the only parameter, or binds nothing when arg is null, as the all-rows query
  // needs.
  private static RoomSQLiteQuery acquire(String _sql, String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, arg == null ? 0 : 1);
    if (arg != null) {
      _statement.bindString(1, arg);
    }
    return _statement;
  }

  @Override
  public Flow<List<ReminderDataEntity>> getReminderDataFlow(final String vehicleId) {
    final RoomSQLiteQuery _statement = acquire("SELECT * FROM reminder_data WHERE vehicleId = ?", vehicleId);
    // The false flag means the query is not run inside a transaction, and release is false because
    // the Flow reruns the same statement.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"reminder_data"}, listQuery(_statement, false));
  }

  @Override
  public Object getReminderData(final String vehicleId, final Continuation<? super List<ReminderDataEntity>> continuation) {
    final RoomSQLiteQuery _statement = acquire("SELECT * FROM reminder_data WHERE vehicleId = ?", vehicleId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The cancellation signal lets a cancelled coroutine stop the running query; release is true
    // because this is a single run.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, listQuery(_statement, true), continuation);
  }

  @Override
  public Flow<List<ReminderDataEntity>> getRemindersDataFlow() {
    // Every reminder, whatever its vehicle.
    final RoomSQLiteQuery _statement = acquire("SELECT * FROM reminder_data", null);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"reminder_data"}, listQuery(_statement, false));
  }

  @Override
  public Object getReminderDataByType(final String typeId, final Continuation<? super List<ReminderDataEntity>> continuation) {
    // Matches on typeId, across all vehicles.
    final RoomSQLiteQuery _statement = acquire("SELECT * FROM reminder_data WHERE typeId = ?", typeId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, listQuery(_statement, true), continuation);
  }

  // Reports no converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
