/*
 * Stores, clears and reads screen-timing rows in the pulsate_screen_record table through Room,
 * exposing each operation as a suspending call via CoroutinesRoom.execute. The constructor
 * prepares an insertion adapter and a reusable DELETE statement bound to the shared RoomDatabase.
 * The two writes run inside explicit transactions. The read builds a fresh query, maps each cursor
 * row into a PulsateScreenRecordDBO and releases the cursor and query afterwards.
 */
package com.obvora.internal.features.analytics.data.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.obvora.internal.features.analytics.data.room.models.PulsateScreenRecordDBO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;
public final class PulsateAnalyticsDao_Impl implements PulsateAnalyticsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateScreenRecordDBO> __insertionAdapterOfPulsateScreenRecordDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllScreenRecords;

  public PulsateAnalyticsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row whose uid matches an existing row overwrites it instead of
    // failing.
    this.__insertionAdapterOfPulsateScreenRecordDBO = new EntityInsertionAdapter<PulsateScreenRecordDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_screen_record` (`uid`,`name`,`startAt`,`endAt`,`timeSpent`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PulsateScreenRecordDBO value) {
        // Placeholder positions 1 to 5 follow the column list in createQuery, so reordering one
        // requires reordering the other. A null uid or name is bound as SQL NULL.
        if (value.getUid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getUid());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        // These three are primitives, so no null branch is needed.
        statement.bindLong(3, value.getStartAt());
        statement.bindLong(4, value.getEndAt());
        statement.bindDouble(5, value.getTimeSpent());
      }
    };
    // Kept as a SharedSQLiteStatement so the compiled DELETE is reused through acquire/release
    // rather than rebuilt per call.
    this.__preparedStmtOfDeleteAllScreenRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_screen_record";
        return _query;
      }
    };
  }

  @Override
  public Object insertScreenRecord(final PulsateScreenRecordDBO screenRecordDBO,
      Continuation<? super kotlin.Unit> continuation) {
    // The true flag marks this as transactional work. The Callable runs when the coroutine
    // executes it.
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPulsateScreenRecordDBO.insert(screenRecordDBO);
          // Without setTransactionSuccessful before endTransaction, the insert is rolled back. An
          // exception in insert skips it and so discards the row.
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllScreenRecords(Continuation<? super kotlin.Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllScreenRecords.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllScreenRecords.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllScreenRecords(Continuation<? super List<PulsateScreenRecordDBO>> continuation) {
    final String _sql = "SELECT `pulsate_screen_record`.`uid` AS `uid`, `pulsate_screen_record`.`name` AS `name`, `pulsate_screen_record`.`startAt` AS `startAt`, `pulsate_screen_record`.`endAt` AS `endAt`, `pulsate_screen_record`.`timeSpent` AS `timeSpent` FROM pulsate_screen_record";
    // Zero bind arguments because the SELECT has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to execute so that cancelling the coroutine can cancel the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateScreenRecordDBO>>() {
      @Override
      public List<PulsateScreenRecordDBO> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
        try {
          // Pre-sizes the list to the row count. An empty table returns an empty list, not null.
          final List<PulsateScreenRecordDBO> _result = new ArrayList<PulsateScreenRecordDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateScreenRecordDBO _item;
            final Long _tmpUid;
            // Column indexes 0 to 4 follow the aliases in the SELECT: uid, name, startAt, endAt,
            // timeSpent.
            if (_cursor.isNull(0)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(0);
            }
            final String _tmpName;
            if (_cursor.isNull(1)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(1);
            }
            final long _tmpStartAt;
            _tmpStartAt = _cursor.getLong(2);
            final long _tmpEndAt;
            _tmpEndAt = _cursor.getLong(3);
            final double _tmpTimeSpent;
            _tmpTimeSpent = _cursor.getDouble(4);
            _item = new PulsateScreenRecordDBO(_tmpUid,_tmpName,_tmpStartAt,_tmpEndAt,_tmpTimeSpent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor closed and query released whether mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Empty because no column here needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
