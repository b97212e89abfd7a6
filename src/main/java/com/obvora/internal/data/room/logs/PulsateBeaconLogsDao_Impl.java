/*
 * Persists beacon event logs in one Room table and reads them back by log id, by exact status, by
 * a case-insensitive search over eight columns, or in full. The insert and the delete-all are
 * blocking calls, each in its own transaction on __db. The four queries bind their arguments
 * immediately and return RxJava Singles that open a cursor only when subscribed. Rows are mapped
 * into PulsateBeaconLogDBO in a fixed nine-field order, which must match both the INSERT
 * placeholders and the constructor arguments.
 */
package com.obvora.internal.data.room.logs;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Single;
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO;

import androidx.room.rxjava3.RxRoom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PulsateBeaconLogsDao_Impl implements PulsateBeaconLogsDao {
  // Database behind every query and transaction here; the adapter and shared statement are tied to
  // it at construction.
  private final RoomDatabase __db;

  // Reused for every insert; its bind method fixes which field goes into which placeholder.
  private final EntityInsertionAdapter<PulsateBeaconLogDBO> __insertionAdapterOfPulsateBeaconLogDBO;

  // A single DELETE statement, recycled across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeletePulsateBeaconLogs;

  public PulsateBeaconLogsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateBeaconLogDBO = new EntityInsertionAdapter<PulsateBeaconLogDBO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on the table's key overwrites the stored log
        // instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `pulsate_beacon_logs` (`beaconUuid`,`beaconMajor`,`beaconMinor`,`beaconEvent`,`beaconEventTime`,`beaconEventStatus`,`beaconEventStatusMessage`,`beaconEventDetails`,`logUuid`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateBeaconLogDBO value) {
        // Each string column binds SQL NULL when its getter returns null, so nullable fields are
        // stored as NULL.
        if (value.getBeaconUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBeaconUuid());
        }
        if (value.getBeaconMajor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBeaconMajor());
        }
        if (value.getBeaconMinor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBeaconMinor());
        }
        if (value.getBeaconEvent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBeaconEvent());
        }
        // beaconEventTime is a primitive long with no null branch, so it is always bound as a
        // value.
        stmt.bindLong(5, value.getBeaconEventTime());
        if (value.getBeaconEventStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBeaconEventStatus());
        }
        if (value.getBeaconEventStatusMessage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBeaconEventStatusMessage());
        }
        if (value.getBeaconEventDetails() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBeaconEventDetails());
        }
        // logUuid fills the ninth and last slot, matching its place in the column list above.
        if (value.getLogUuid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLogUuid());
        }
      }
    };
    // The statement has no placeholders and removes every row, so it needs no binding and can be
    // shared.
    this.__preparedStmtOfDeletePulsateBeaconLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_beacon_logs";
        return _query;
      }
    };
  }

  @Override
  public void insertPulsateBeaconLog(final PulsateBeaconLogDBO beaconLog) {
    // Room rejects this blocking call when it is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateBeaconLogDBO.insert(beaconLog);
      // Success is marked only after insert returns; if binding or the insert throws,
      // endTransaction rolls back and nothing is written.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePulsateBeaconLogs() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends. A failing delete therefore still returns the statement and leaves every row in place.
    // The affected row count is discarded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePulsateBeaconLogs.acquire();
    __db.beginTransaction();
    try {
      // Execute the prepared DELETE statement
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePulsateBeaconLogs.release(_stmt);
    }
  }

  @Override
  public Single<PulsateBeaconLogDBO> getPulsateBeaconLog(final String logUuid) {
    final String _sql = "SELECT * FROM pulsate_beacon_logs WHERE logUuid = ?";
    // One argument slot; logUuid is bound here at call time, so every later subscription queries
    // that same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, logUuid = NULL is never true, so a null argument always ends in
    // EmptyResultSetException.
    if (logUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, logUuid);
    }
    return RxRoom.createSingle(new Callable<PulsateBeaconLogDBO>() {
      @Override
      public PulsateBeaconLogDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name because SELECT * leaves their order to the table; a
          // missing column throws before any row is read.
          final int _cursorIndexOfBeaconUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconUuid");
          final int _cursorIndexOfBeaconMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconMajor");
          final int _cursorIndexOfBeaconMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconMinor");
          final int _cursorIndexOfBeaconEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEvent");
          final int _cursorIndexOfBeaconEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventTime");
          final int _cursorIndexOfBeaconEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventStatus");
          final int _cursorIndexOfBeaconEventStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventStatusMessage");
          final int _cursorIndexOfBeaconEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventDetails");
          final int _cursorIndexOfLogUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "logUuid");
          final PulsateBeaconLogDBO _result;
          // Only the first matching row is mapped; any others with the same logUuid are not seen.
          if (_cursor.moveToFirst()) {
            final String _tmpBeaconUuid;
            if (_cursor.isNull(_cursorIndexOfBeaconUuid)) {
              _tmpBeaconUuid = null;
            } else {
              _tmpBeaconUuid = _cursor.getString(_cursorIndexOfBeaconUuid);
            }
            final String _tmpBeaconMajor;
            if (_cursor.isNull(_cursorIndexOfBeaconMajor)) {
              _tmpBeaconMajor = null;
            } else {
              _tmpBeaconMajor = _cursor.getString(_cursorIndexOfBeaconMajor);
            }
            final String _tmpBeaconMinor;
            if (_cursor.isNull(_cursorIndexOfBeaconMinor)) {
              _tmpBeaconMinor = null;
            } else {
              _tmpBeaconMinor = _cursor.getString(_cursorIndexOfBeaconMinor);
            }
            final String _tmpBeaconEvent;
            if (_cursor.isNull(_cursorIndexOfBeaconEvent)) {
              _tmpBeaconEvent = null;
            } else {
              _tmpBeaconEvent = _cursor.getString(_cursorIndexOfBeaconEvent);
            }
            final long _tmpBeaconEventTime;
            // beaconEventTime is read directly as a long with no null check, mirroring its
            // unconditional bind on insert.
            _tmpBeaconEventTime = _cursor.getLong(_cursorIndexOfBeaconEventTime);
            final String _tmpBeaconEventStatus;
            if (_cursor.isNull(_cursorIndexOfBeaconEventStatus)) {
              _tmpBeaconEventStatus = null;
            } else {
              _tmpBeaconEventStatus = _cursor.getString(_cursorIndexOfBeaconEventStatus);
            }
            final String _tmpBeaconEventStatusMessage;
            if (_cursor.isNull(_cursorIndexOfBeaconEventStatusMessage)) {
              _tmpBeaconEventStatusMessage = null;
            } else {
              _tmpBeaconEventStatusMessage = _cursor.getString(_cursorIndexOfBeaconEventStatusMessage);
            }
            final String _tmpBeaconEventDetails;
            if (_cursor.isNull(_cursorIndexOfBeaconEventDetails)) {
              _tmpBeaconEventDetails = null;
            } else {
              _tmpBeaconEventDetails = _cursor.getString(_cursorIndexOfBeaconEventDetails);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(_cursorIndexOfLogUuid)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
            }
            _result = new PulsateBeaconLogDBO(_tmpBeaconUuid,_tmpBeaconMajor,_tmpBeaconMinor,_tmpBeaconEvent,_tmpBeaconEventTime,_tmpBeaconEventStatus,_tmpBeaconEventStatusMessage,_tmpBeaconEventDetails,_tmpLogUuid);
          } else {
            _result = null;
          }
          // A Single cannot carry null, so a missing row becomes an error that includes the SQL
          // text; subscribers get onError rather than an empty value.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage collected, so its bound
      // argument stays valid for every subscription until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PulsateBeaconLogDBO>> getPulsateBeaconLogWithStatus(final String status) {
    final String _sql = "SELECT * FROM pulsate_beacon_logs WHERE beaconEventStatus = ?";
    // Exact, case-sensitive text match on beaconEventStatus. For example, status "failed" does not
    // return rows storing "FAILED".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // beaconEventStatus = NULL matches no row, including rows whose status is NULL, so a null
    // status yields an empty list.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    return RxRoom.createSingle(new Callable<List<PulsateBeaconLogDBO>>() {
      @Override
      public List<PulsateBeaconLogDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfBeaconUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconUuid");
          final int _cursorIndexOfBeaconMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconMajor");
          final int _cursorIndexOfBeaconMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconMinor");
          final int _cursorIndexOfBeaconEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEvent");
          final int _cursorIndexOfBeaconEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventTime");
          final int _cursorIndexOfBeaconEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventStatus");
          final int _cursorIndexOfBeaconEventStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventStatusMessage");
          final int _cursorIndexOfBeaconEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventDetails");
          final int _cursorIndexOfLogUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "logUuid");
          // Presized from the row count. No matching rows gives an empty list rather than an
          // error, unlike the lookup by logUuid.
          final List<PulsateBeaconLogDBO> _result = new ArrayList<PulsateBeaconLogDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateBeaconLogDBO _item;
            final String _tmpBeaconUuid;
            if (_cursor.isNull(_cursorIndexOfBeaconUuid)) {
              _tmpBeaconUuid = null;
            } else {
              _tmpBeaconUuid = _cursor.getString(_cursorIndexOfBeaconUuid);
            }
            final String _tmpBeaconMajor;
            if (_cursor.isNull(_cursorIndexOfBeaconMajor)) {
              _tmpBeaconMajor = null;
            } else {
              _tmpBeaconMajor = _cursor.getString(_cursorIndexOfBeaconMajor);
            }
            final String _tmpBeaconMinor;
            if (_cursor.isNull(_cursorIndexOfBeaconMinor)) {
              _tmpBeaconMinor = null;
            } else {
              _tmpBeaconMinor = _cursor.getString(_cursorIndexOfBeaconMinor);
            }
            final String _tmpBeaconEvent;
            if (_cursor.isNull(_cursorIndexOfBeaconEvent)) {
              _tmpBeaconEvent = null;
            } else {
              _tmpBeaconEvent = _cursor.getString(_cursorIndexOfBeaconEvent);
            }
            final long _tmpBeaconEventTime;
            _tmpBeaconEventTime = _cursor.getLong(_cursorIndexOfBeaconEventTime);
            final String _tmpBeaconEventStatus;
            if (_cursor.isNull(_cursorIndexOfBeaconEventStatus)) {
              _tmpBeaconEventStatus = null;
            } else {
              _tmpBeaconEventStatus = _cursor.getString(_cursorIndexOfBeaconEventStatus);
            }
            final String _tmpBeaconEventStatusMessage;
            if (_cursor.isNull(_cursorIndexOfBeaconEventStatusMessage)) {
              _tmpBeaconEventStatusMessage = null;
            } else {
              _tmpBeaconEventStatusMessage = _cursor.getString(_cursorIndexOfBeaconEventStatusMessage);
            }
            final String _tmpBeaconEventDetails;
            if (_cursor.isNull(_cursorIndexOfBeaconEventDetails)) {
              _tmpBeaconEventDetails = null;
            } else {
              _tmpBeaconEventDetails = _cursor.getString(_cursorIndexOfBeaconEventDetails);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(_cursorIndexOfLogUuid)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
            }
            // The constructor arguments must follow the nine columns in order; swapping two String
            // fields would still compile but put values into the wrong fields.
            _item = new PulsateBeaconLogDBO(_tmpBeaconUuid,_tmpBeaconMajor,_tmpBeaconMinor,_tmpBeaconEvent,_tmpBeaconEventTime,_tmpBeaconEventStatus,_tmpBeaconEventStatusMessage,_tmpBeaconEventDetails,_tmpLogUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PulsateBeaconLogDBO>> getPulsateBeaconLogsWithSearch(final String value) {
    // The same pattern is compared case-insensitively with eight columns, and beaconEventTime is
    // matched through its text form; logUuid is not searched. LIKE treats the argument as a
    // pattern, so the caller supplies any wildcards. For example, "abc" matches only a field equal
    // to ABC in any case, while "%abc%" matches any field containing it.
    final String _sql = "SELECT * FROM pulsate_beacon_logs WHERE UPPER(beaconUuid) LIKE UPPER(?) OR UPPER(beaconMajor) LIKE UPPER(?) OR UPPER(beaconMinor) LIKE UPPER(?) OR UPPER(beaconEvent) LIKE UPPER(?) OR UPPER(beaconEventTime) LIKE UPPER(?) OR UPPER(beaconEventStatus) LIKE UPPER(?) OR UPPER(beaconEventStatusMessage) LIKE UPPER(?) OR UPPER(beaconEventDetails) LIKE UPPER(?)";
    // Eight slots, one per OR clause; the same value is bound to each in turn.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    // When value is null, every LIKE evaluates to NULL, so no row qualifies and the Single emits
    // an empty list.
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex = 2;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex = 3;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex = 4;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex = 5;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex = 6;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex = 7;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    _argIndex = 8;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    // A row is returned once even when several of its columns match, because the OR conditions
    // only filter rows.
    return RxRoom.createSingle(new Callable<List<PulsateBeaconLogDBO>>() {
      @Override
      public List<PulsateBeaconLogDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfBeaconUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconUuid");
          final int _cursorIndexOfBeaconMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconMajor");
          final int _cursorIndexOfBeaconMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconMinor");
          final int _cursorIndexOfBeaconEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEvent");
          final int _cursorIndexOfBeaconEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventTime");
          final int _cursorIndexOfBeaconEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventStatus");
          final int _cursorIndexOfBeaconEventStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventStatusMessage");
          final int _cursorIndexOfBeaconEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "beaconEventDetails");
          final int _cursorIndexOfLogUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "logUuid");
          final List<PulsateBeaconLogDBO> _result = new ArrayList<PulsateBeaconLogDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateBeaconLogDBO _item;
            final String _tmpBeaconUuid;
            if (_cursor.isNull(_cursorIndexOfBeaconUuid)) {
              _tmpBeaconUuid = null;
            } else {
              _tmpBeaconUuid = _cursor.getString(_cursorIndexOfBeaconUuid);
            }
            final String _tmpBeaconMajor;
            if (_cursor.isNull(_cursorIndexOfBeaconMajor)) {
              _tmpBeaconMajor = null;
            } else {
              _tmpBeaconMajor = _cursor.getString(_cursorIndexOfBeaconMajor);
            }
            final String _tmpBeaconMinor;
            if (_cursor.isNull(_cursorIndexOfBeaconMinor)) {
              _tmpBeaconMinor = null;
            } else {
              _tmpBeaconMinor = _cursor.getString(_cursorIndexOfBeaconMinor);
            }
            final String _tmpBeaconEvent;
            if (_cursor.isNull(_cursorIndexOfBeaconEvent)) {
              _tmpBeaconEvent = null;
            } else {
              _tmpBeaconEvent = _cursor.getString(_cursorIndexOfBeaconEvent);
            }
            final long _tmpBeaconEventTime;
            _tmpBeaconEventTime = _cursor.getLong(_cursorIndexOfBeaconEventTime);
            final String _tmpBeaconEventStatus;
            if (_cursor.isNull(_cursorIndexOfBeaconEventStatus)) {
              _tmpBeaconEventStatus = null;
            } else {
              _tmpBeaconEventStatus = _cursor.getString(_cursorIndexOfBeaconEventStatus);
            }
            final String _tmpBeaconEventStatusMessage;
            if (_cursor.isNull(_cursorIndexOfBeaconEventStatusMessage)) {
              _tmpBeaconEventStatusMessage = null;
            } else {
              _tmpBeaconEventStatusMessage = _cursor.getString(_cursorIndexOfBeaconEventStatusMessage);
            }
            final String _tmpBeaconEventDetails;
            if (_cursor.isNull(_cursorIndexOfBeaconEventDetails)) {
              _tmpBeaconEventDetails = null;
            } else {
              _tmpBeaconEventDetails = _cursor.getString(_cursorIndexOfBeaconEventDetails);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(_cursorIndexOfLogUuid)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
            }
            // Uses the same nine-field mapping as the other list queries. With no ORDER BY, rows
            // arrive in whatever order SQLite returns them.
            _item = new PulsateBeaconLogDBO(_tmpBeaconUuid,_tmpBeaconMajor,_tmpBeaconMinor,_tmpBeaconEvent,_tmpBeaconEventTime,_tmpBeaconEventStatus,_tmpBeaconEventStatusMessage,_tmpBeaconEventDetails,_tmpLogUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PulsateBeaconLogDBO>> getAllPulsateBeaconLogs() {
    // The explicit aliased columns fix their positions, so the loop reads by index 0 to 8 instead
    // of by name; adding or reordering columns here means shifting those indexes.
    final String _sql = "SELECT `pulsate_beacon_logs`.`beaconUuid` AS `beaconUuid`, `pulsate_beacon_logs`.`beaconMajor` AS `beaconMajor`, `pulsate_beacon_logs`.`beaconMinor` AS `beaconMinor`, `pulsate_beacon_logs`.`beaconEvent` AS `beaconEvent`, `pulsate_beacon_logs`.`beaconEventTime` AS `beaconEventTime`, `pulsate_beacon_logs`.`beaconEventStatus` AS `beaconEventStatus`, `pulsate_beacon_logs`.`beaconEventStatusMessage` AS `beaconEventStatusMessage`, `pulsate_beacon_logs`.`beaconEventDetails` AS `beaconEventDetails`, `pulsate_beacon_logs`.`logUuid` AS `logUuid` FROM pulsate_beacon_logs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PulsateBeaconLogDBO>>() {
      @Override
      public List<PulsateBeaconLogDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // An empty table produces an empty list.
          final List<PulsateBeaconLogDBO> _result = new ArrayList<PulsateBeaconLogDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateBeaconLogDBO _item;
            final String _tmpBeaconUuid;
            if (_cursor.isNull(0)) {
              _tmpBeaconUuid = null;
            } else {
              _tmpBeaconUuid = _cursor.getString(0);
            }
            final String _tmpBeaconMajor;
            if (_cursor.isNull(1)) {
              _tmpBeaconMajor = null;
            } else {
              _tmpBeaconMajor = _cursor.getString(1);
            }
            final String _tmpBeaconMinor;
            if (_cursor.isNull(2)) {
              _tmpBeaconMinor = null;
            } else {
              _tmpBeaconMinor = _cursor.getString(2);
            }
            final String _tmpBeaconEvent;
            if (_cursor.isNull(3)) {
              _tmpBeaconEvent = null;
            } else {
              _tmpBeaconEvent = _cursor.getString(3);
            }
            final long _tmpBeaconEventTime;
            // Index 4 is beaconEventTime, the only non-string column, read as a long with no null
            // check.
            _tmpBeaconEventTime = _cursor.getLong(4);
            final String _tmpBeaconEventStatus;
            if (_cursor.isNull(5)) {
              _tmpBeaconEventStatus = null;
            } else {
              _tmpBeaconEventStatus = _cursor.getString(5);
            }
            final String _tmpBeaconEventStatusMessage;
            if (_cursor.isNull(6)) {
              _tmpBeaconEventStatusMessage = null;
            } else {
              _tmpBeaconEventStatusMessage = _cursor.getString(6);
            }
            final String _tmpBeaconEventDetails;
            if (_cursor.isNull(7)) {
              _tmpBeaconEventDetails = null;
            } else {
              _tmpBeaconEventDetails = _cursor.getString(7);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(8)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(8);
            }
            _item = new PulsateBeaconLogDBO(_tmpBeaconUuid,_tmpBeaconMajor,_tmpBeaconMinor,_tmpBeaconEvent,_tmpBeaconEventTime,_tmpBeaconEventStatus,_tmpBeaconEventStatusMessage,_tmpBeaconEventDetails,_tmpLogUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Same deferred release as the other queries: the pooled statement goes back to Room only
        // when this callable is collected.
        _statement.release();
      }
    });
  }

  // Returns an empty list, since every column of this entity maps to a String or a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
