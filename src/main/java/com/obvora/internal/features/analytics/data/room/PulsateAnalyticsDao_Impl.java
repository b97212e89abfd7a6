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

import m1.f_2;

/**
 * Room DAO for the pulsate_screen_record table; every operation runs through CoroutinesRoom and
 * returns its result through the supplied continuation.
 */
public final class PulsateAnalyticsDao_Impl implements PulsateAnalyticsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateScreenRecordDBO> __insertionAdapterOfPulsateScreenRecordDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllScreenRecords;

  public PulsateAnalyticsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateScreenRecordDBO = new EntityInsertionAdapter<PulsateScreenRecordDBO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose uid already exists is overwritten instead of causing a
        // conflict error.
        return "INSERT OR REPLACE INTO `pulsate_screen_record` (`uid`,`name`,`startAt`,`endAt`,`timeSpent`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 statement, PulsateScreenRecordDBO value) {
        // A null uid is bound as SQL NULL in column 1, not as a number.
        if (value.getUid() == null) {
          statement.n0(1);
        } else {
          statement.H(1, value.getUid());
        }
        if (value.getName() == null) {
          statement.n0(2);
        } else {
          statement.o(2, value.getName());
        }
        // Start and end times are primitives, so they are always bound and never NULL.
        statement.H(3, value.getStartAt());
        statement.H(4, value.getEndAt());
        // Time spent is bound as a floating point value, matching the getDouble read in
        // getAllScreenRecords.
        statement.w(5, value.getTimeSpent());
      }
    };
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
      Continuation<? super nf.f_2> continuation) {
    return CoroutinesRoom.b(__db, new Callable<nf.f_2>() {
      @Override
      public nf.f_2 call() throws Exception {
        // The insert runs inside a transaction, so a failure inside it leaves nothing written.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPulsateScreenRecordDBO.insert(screenRecordDBO);
          __db.setTransactionSuccessful();
          return nf.f_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllScreenRecords(Continuation<? super nf.f_2> continuation) {
    return CoroutinesRoom.b(__db, new Callable<nf.f_2>() {
      @Override
      public nf.f_2 call() throws Exception {
        // The shared statement is acquired before the transaction opens and released only after it
        // ends, so it is returned even when the delete throws.
        final f_2 _stmt = __preparedStmtOfDeleteAllScreenRecords.acquire();
        __db.beginTransaction();
        try {
          // Clears every screen record; there is no filter.
          _stmt.s();
          __db.setTransactionSuccessful();
          return nf.f_2.a;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllScreenRecords.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllScreenRecords(Continuation<? super List<PulsateScreenRecordDBO>> continuation) {
    // Columns are selected in a fixed order, and the reads below use indexes 0 to 4 to match it,
    // so reordering this list means changing those indexes as well.
    final String _sql = "SELECT `pulsate_screen_record`.`uid` AS `uid`, `pulsate_screen_record`.`name` AS `name`, `pulsate_screen_record`.`startAt` AS `startAt`, `pulsate_screen_record`.`endAt` AS `endAt`, `pulsate_screen_record`.`timeSpent` AS `timeSpent` FROM pulsate_screen_record";
    // The query has no arguments, hence zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.e(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The cancellation signal lets the read be stopped if the coroutine is cancelled.
    return CoroutinesRoom.a(__db, _cancellationSignal, new Callable<List<PulsateScreenRecordDBO>>() {
      @Override
      public List<PulsateScreenRecordDBO> call() throws Exception {
        final Cursor _cursor = ah.c_2.Q(__db, _statement, false);
        try {
          // The list is sized to the cursor's row count; an empty table yields an empty list,
          // never null.
          final List<PulsateScreenRecordDBO> _result = new ArrayList<PulsateScreenRecordDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateScreenRecordDBO _item;
            final Long _tmpUid;
            // A NULL uid or name is read back as Java null, while the primitive columns are read
            // directly.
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
          // The cursor is closed and the query released even when reading throws.
          _cursor.close();
          _statement.g();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    // The table uses no type converters.
    return Collections.emptyList();
  }
}
