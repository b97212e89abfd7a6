/*
 * Persists job log entries in pulsate_job_logs and exposes an insert, a delete of every row and a
 * read of the newest entries as Kotlin suspend functions called from Java. Each method hands a
 * Callable to CoroutinesRoom.execute, which runs it on the database's executor and resumes
 * $completion with the result. The two writes ask for a transaction, while the read passes a
 * CancellationSignal so that a cancelled coroutine can stop its query. The row layout bound on
 * insert (tag, message, time, logDate, uid) matches the positional reads in getAllPulsateJobLog.
 */
package com.obvora.internal.data.room.logs;

import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.obvora.internal.data.room.logs.models.PulsateJobLogDBO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
public final class PulsateJobLogsDao_Impl implements PulsateJobLogsDao {
  private final RoomDatabase __db;

  /**
   * Binds one entity to the five placeholders in column order. It is reused for every insert.
   */
  private final EntityInsertionAdapter<PulsateJobLogDBO> __insertionAdapterOfPulsateJobLogDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPulsateJobLogs;

  public PulsateJobLogsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateJobLogDBO = new EntityInsertionAdapter<PulsateJobLogDBO>(__db) {
      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, PulsateJobLogDBO value) {
        if (value.getTag() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTag());
        }
        if (value.getMessage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMessage());
        }
        statement.bindLong(3, value.getTime());
        if (value.getLogDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getLogDate());
        }
        // uid is a boxed Long, so an absent id is bound as SQL NULL and not as 0.
        if (value.getUid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getUid());
        }
      }

      @Override
      public String createQuery() {
        // INSERT OR REPLACE means an entry whose key collides with an existing row overwrites that
        // row.
        return "INSERT OR REPLACE INTO `pulsate_job_logs` (`tag`,`message`,`time`,`logDate`,`uid`) VALUES (?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteAllPulsateJobLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_job_logs";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertPulsateJobLog(final PulsateJobLogDBO pulsateJobLogDBO,
      final Continuation<? super Unit> $completion) {
    // The argument true makes execute run the Callable on Room's transaction executor. The
    // explicit begin, mark successful and end steps still decide commit or rollback.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPulsateJobLogDBO.insert(pulsateJobLogDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllPulsateJobLogs(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released after it ends, in the
        // finally block, so it is returned even when the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPulsateJobLogs.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllPulsateJobLogs.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllPulsateJobLog(final Continuation<? super List<PulsateJobLogDBO>> $completion) {
    // Sorts by time, newest first, and keeps at most the number of rows bound to the LIMIT
    // placeholder.
    final String _sql = "SELECT `pulsate_job_logs`.`tag` AS `tag`, `pulsate_job_logs`.`message` AS `message`, `pulsate_job_logs`.`time` AS `time`, `pulsate_job_logs`.`logDate` AS `logDate`, `pulsate_job_logs`.`uid` AS `uid` FROM pulsate_job_logs ORDER BY `time` DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The limit is fixed at 20, so the result holds the 20 most recent entries, or fewer if the
    // table has fewer.
    _statement.bindLong(1, 20);
    // CoroutinesRoom.execute uses this signal to cancel the running query when the calling
    // coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateJobLogDBO>>() {
      @Override
      public List<PulsateJobLogDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<PulsateJobLogDBO> _result = new ArrayList<PulsateJobLogDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateJobLogDBO _item;
            final String _tmpTag;
            if (_cursor.isNull(0)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(0);
            }
            final String _tmpMessage;
            if (_cursor.isNull(1)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(1);
            }
            final long _tmpTime;
            _tmpTime = _cursor.getLong(2);
            final String _tmpLogDate;
            if (_cursor.isNull(3)) {
              _tmpLogDate = null;
            } else {
              _tmpLogDate = _cursor.getString(3);
            }
            final Long _tmpUid;
            // uid is read as a nullable Long, mirroring the NULL binding on insert.
            if (_cursor.isNull(4)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(4);
            }
            _item = new PulsateJobLogDBO(_tmpTag,_tmpMessage,_tmpTime,_tmpLogDate,_tmpUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the Single-based reads, the statement is released as soon as the query
          // finishes, because each call acquires its own statement.
          _statement.release();
        }
      }
    }, $completion);
  }
}
