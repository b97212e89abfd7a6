/*
 * Implements the log DAO on Room: it inserts one line at a time, clears the whole table, and reads
 * one tag's lines as an RxJava Single. Both writes run on the caller's thread inside a
 * transaction. The read runs only when the Single is subscribed. The insert adapter and the delete
 * statement are built once in the constructor and reused on every call. The read query is acquired
 * and bound anew on each call.
 */
package com.obvora.internal.data.room.logs;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvora.internal.data.room.logs.models.PulsateLogDBO;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the pulsate_logs table (the SDK's debug log lines).
 */
public final class PulsateLogsDao_Impl implements PulsateLogsDao {
  private final RoomDatabase __db;

  /**
   * Binds entity fields by position into INSERT OR IGNORE. A row that breaks a table constraint,
   * such as a duplicate key, is skipped without an error, and the insert returns normally.
   */
  private final EntityInsertionAdapter<PulsateLogDBO> __insertionAdapterOfPulsateLogDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeletePulsateLogs;

  public PulsateLogsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateLogDBO = new EntityInsertionAdapter<PulsateLogDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `pulsate_logs` (`tag`,`message`,`time`,`logDate`,`uid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PulsateLogDBO value) {
        // tag and message have no null branch and are bound as plain strings, while logDate and
        // uid below are bound as SQL NULL when null.
        statement.bindString(1, value.getTag());
        statement.bindString(2, value.getMessage());
        statement.bindLong(3, value.getTime());
        if (value.getLogDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getLogDate());
        }
        if (value.getUid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getUid());
        }
      }
    };
    this.__preparedStmtOfDeletePulsateLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pulsate_logs";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertPulsateLog(final PulsateLogDBO pulsateLogDBO) {
    // Throws if called inside a suspending transaction. The insert then runs on the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateLogDBO.insert(pulsateLogDBO);
      // Without this mark, endTransaction rolls back, so an exception from insert leaves the table
      // unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePulsateLogs() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released in finally. It goes back
    // for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePulsateLogs.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, whatever its tag.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePulsateLogs.release(_stmt);
    }
  }

  /**
   * Oldest first; an empty list when the tag has no lines.
   */
  @Override
  public Single<List<PulsateLogDBO>> getAllPulsateLogsForTag(final String tag) {
    // Lines with the same time have no defined order among themselves.
    final String _sql = "SELECT * FROM pulsate_logs WHERE tag=? ORDER BY time ASC";
    // Has one bind slot, for the tag. It is released only in finalize, not after a query, so every
    // subscription to the returned Single can rerun it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, tag);
    return RxRoom.createSingle(new Callable<List<PulsateLogDBO>>() {
      @Override
      public List<PulsateLogDBO> call() throws Exception {
        // Runs on each subscription, not when getAllPulsateLogsForTag is called. The cursor is
        // closed in finally even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, before the loop. A missing column throws instead
          // of reading the wrong index.
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfLogDate = CursorUtil.getColumnIndexOrThrow(_cursor, "logDate");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          // Presized to the row count, so the list does not grow during the loop.
          final List<PulsateLogDBO> _result = new ArrayList<PulsateLogDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The argument order is tag, message, time, logDate, uid. The nullable columns are
            // checked with isNull first, so a NULL uid stays null instead of reading as 0 from
            // getLong.
            _result.add(new PulsateLogDBO(
                _cursor.getString(_cursorIndexOfTag),
                _cursor.getString(_cursorIndexOfMessage),
                _cursor.getLong(_cursorIndexOfTime),
                _cursor.isNull(_cursorIndexOfLogDate) ? null : _cursor.getString(_cursorIndexOfLogDate),
                _cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getLong(_cursorIndexOfUid)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query and its bound tag to Room's statement pool once the Callable is
        // garbage collected.
        _statement.release();
      }
    });
  }
}
