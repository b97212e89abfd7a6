/*
 * Stores and reads geofence log rows in the pulsate_geofence_logs table through a Room database.
 * The two writes, a one-row insert and a delete of every row, run synchronously on the caller's
 * thread inside a transaction. Every read is returned as an RxJava Single whose query runs only
 * when it is subscribed. Each read builds PulsateGeofenceLogDBO objects from the same ten columns,
 * in the same order, that the insert adapter binds. A column added to the entity therefore has to
 * be handled in the binder, in the explicit SELECT list and in every cursor mapping. Read queries
 * are acquired and bound when the method is called, and released only when their Callable is
 * finalized.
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

import io.reactivex.rxjava3.core.Single;
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO;

import androidx.room.rxjava3.RxRoom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PulsateGeofenceLogsDao_Impl implements PulsateGeofenceLogsDao {
  /**
   * The database shared by every method. The writes open their transactions on it, and the reads
   * query through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert. It binds one entity's fields to the
   * ten placeholders of its INSERT statement.
   */
  private final EntityInsertionAdapter<PulsateGeofenceLogDBO> __insertionAdapterOfPulsateGeofenceLogDBO;

  /**
   * Wraps the delete-all statement so it can be acquired, executed and released on each call
   * instead of being compiled anew each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePulsateGeofenceLogs;

  public PulsateGeofenceLogsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder positions 1 to 10 follow the column list in createQuery, so a change in either
    // place must be mirrored in the other.
    this.__insertionAdapterOfPulsateGeofenceLogDBO = new EntityInsertionAdapter<PulsateGeofenceLogDBO>(__db) {
      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, PulsateGeofenceLogDBO value) {
        // The nullable String fields are bound as SQL NULL when absent. Binding a null String
        // directly is not allowed, which is why every String field has this check.
        if (value.getGeofenceGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getGeofenceGuid());
        }
        if (value.getGeofenceName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getGeofenceName());
        }
        // The event code and time are primitive getters, so they are always bound as numbers and
        // never as NULL.
        statement.bindLong(3, value.getGeofenceEvent());
        statement.bindLong(4, value.getGeofenceEventTime());
        // Latitude and longitude are stored as doubles, in columns 5 and 6.
        statement.bindDouble(5, value.getGeofenceTriggeringLat());
        statement.bindDouble(6, value.getGeofenceTriggeringLng());
        if (value.getGeofenceEventStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getGeofenceEventStatus());
        }
        if (value.getGeofenceEventStatusMessage() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getGeofenceEventStatusMessage());
        }
        if (value.getGeofenceEventDetails() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getGeofenceEventDetails());
        }
        // Column 10, logUuid, is the value getPulsateGeofenceLog looks rows up by.
        if (value.getLogUuid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getLogUuid());
        }
      }

      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that collides with an existing key or unique constraint
        // replaces it instead of failing. Inserting the same entity twice leaves one row.
        return "INSERT OR REPLACE INTO `pulsate_geofence_logs` (`geofenceGuid`,`geofenceName`,`geofenceEvent`,`geofenceEventTime`,`geofenceTriggeringLat`,`geofenceTriggeringLng`,`geofenceEventStatus`,`geofenceEventStatusMessage`,`geofenceEventDetails`,`logUuid`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Has no WHERE clause, so each execution empties the whole table.
    this.__preparedStmtOfDeletePulsateGeofenceLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_geofence_logs";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps to a String, int, long or double, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertPulsateGeofenceLog(final PulsateGeofenceLogDBO pulsateGeofenceLogDBO) {
    // Rejects a call made while a suspending (coroutine) transaction is active on this database,
    // because this blocking write cannot join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateGeofenceLogDBO.insert(pulsateGeofenceLogDBO);
      // Without this mark, endTransaction in the finally block rolls back the insert. An exception
      // thrown by insert skips this line, so the row is not kept.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePulsateGeofenceLogs() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends, so the
    // shared statement is returned even when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeletePulsateGeofenceLogs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction frees the shared statement for the next call only once this
      // delete has finished.
      __preparedStmtOfDeletePulsateGeofenceLogs.release(_stmt);
    }
  }

  @Override
  public Single<List<PulsateGeofenceLogDBO>> getAllPulsateGeofenceLogs() {
    // Lists each column explicitly with an alias, which fixes their cursor positions at 0 to 9.
    // The mapping below reads by those fixed indexes and does not look columns up by name.
    final String _sql = "SELECT `pulsate_geofence_logs`.`geofenceGuid` AS `geofenceGuid`, `pulsate_geofence_logs`.`geofenceName` AS `geofenceName`, `pulsate_geofence_logs`.`geofenceEvent` AS `geofenceEvent`, `pulsate_geofence_logs`.`geofenceEventTime` AS `geofenceEventTime`, `pulsate_geofence_logs`.`geofenceTriggeringLat` AS `geofenceTriggeringLat`, `pulsate_geofence_logs`.`geofenceTriggeringLng` AS `geofenceTriggeringLng`, `pulsate_geofence_logs`.`geofenceEventStatus` AS `geofenceEventStatus`, `pulsate_geofence_logs`.`geofenceEventStatusMessage` AS `geofenceEventStatusMessage`, `pulsate_geofence_logs`.`geofenceEventDetails` AS `geofenceEventDetails`, `pulsate_geofence_logs`.`logUuid` AS `logUuid` FROM pulsate_geofence_logs";
    // Acquired here, when the method is called, and not inside the Callable. Every subscription to
    // the returned Single reuses this one statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs the Callable when subscribed and emits the list it returns. An empty table
    // yields an empty list and not an error.
    return RxRoom.createSingle(new Callable<List<PulsateGeofenceLogDBO>>() {
      @Override
      public List<PulsateGeofenceLogDBO> call() throws Exception {
        // The last argument, false, asks DBUtil.query not to copy the cursor into memory first.
        // The rows are read directly here, and the finally block closes the cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // getCount presizes the list. For example, a table of 3 rows gives a list of capacity 3,
          // filled once per moveToNext.
          final List<PulsateGeofenceLogDBO> _result = new ArrayList<PulsateGeofenceLogDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateGeofenceLogDBO _item;
            final String _tmpGeofenceGuid;
            if (_cursor.isNull(0)) {
              _tmpGeofenceGuid = null;
            } else {
              _tmpGeofenceGuid = _cursor.getString(0);
            }
            final String _tmpGeofenceName;
            if (_cursor.isNull(1)) {
              _tmpGeofenceName = null;
            } else {
              _tmpGeofenceName = _cursor.getString(1);
            }
            final int _tmpGeofenceEvent;
            // Columns 2 to 5 are read as primitives without a null check, matching the non-null
            // getters bound on insert.
            _tmpGeofenceEvent = _cursor.getInt(2);
            final long _tmpGeofenceEventTime;
            _tmpGeofenceEventTime = _cursor.getLong(3);
            final double _tmpGeofenceTriggeringLat;
            _tmpGeofenceTriggeringLat = _cursor.getDouble(4);
            final double _tmpGeofenceTriggeringLng;
            _tmpGeofenceTriggeringLng = _cursor.getDouble(5);
            final String _tmpGeofenceEventStatus;
            if (_cursor.isNull(6)) {
              _tmpGeofenceEventStatus = null;
            } else {
              _tmpGeofenceEventStatus = _cursor.getString(6);
            }
            final String _tmpGeofenceEventStatusMessage;
            if (_cursor.isNull(7)) {
              _tmpGeofenceEventStatusMessage = null;
            } else {
              _tmpGeofenceEventStatusMessage = _cursor.getString(7);
            }
            final String _tmpGeofenceEventDetails;
            if (_cursor.isNull(8)) {
              _tmpGeofenceEventDetails = null;
            } else {
              _tmpGeofenceEventDetails = _cursor.getString(8);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(9)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(9);
            }
            // The constructor arguments follow the same column order as the SELECT list, from
            // geofenceGuid through logUuid.
            _item = new PulsateGeofenceLogDBO(_tmpGeofenceGuid,_tmpGeofenceName,_tmpGeofenceEvent,_tmpGeofenceEventTime,_tmpGeofenceTriggeringLat,_tmpGeofenceTriggeringLng,_tmpGeofenceEventStatus,_tmpGeofenceEventStatusMessage,_tmpGeofenceEventDetails,_tmpLogUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is released only when the Callable is garbage collected, because the
        // Single may be subscribed more than once.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PulsateGeofenceLogDBO>> getPulsateGeofenceLogWithStatus(final String status) {
    // SELECT * leaves the column order to the table, so the code below looks up each index by
    // name.
    final String _sql = "SELECT * FROM pulsate_geofence_logs WHERE geofenceEventStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null status binds as SQL NULL. Because a "= NULL" comparison is never true in SQL, a null
    // status yields an empty list.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    return RxRoom.createSingle(new Callable<List<PulsateGeofenceLogDBO>>() {
      @Override
      public List<PulsateGeofenceLogDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // getColumnIndexOrThrow fails the Single with an exception if the table lacks a named
          // column. A missing column is not turned into a null field.
          final int _cursorIndexOfGeofenceGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceGuid");
          final int _cursorIndexOfGeofenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceName");
          final int _cursorIndexOfGeofenceEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEvent");
          final int _cursorIndexOfGeofenceEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventTime");
          final int _cursorIndexOfGeofenceTriggeringLat = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTriggeringLat");
          final int _cursorIndexOfGeofenceTriggeringLng = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTriggeringLng");
          final int _cursorIndexOfGeofenceEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventStatus");
          final int _cursorIndexOfGeofenceEventStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventStatusMessage");
          final int _cursorIndexOfGeofenceEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventDetails");
          final int _cursorIndexOfLogUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "logUuid");
          // Each matching row becomes one entity. Rows whose status differs, including rows with a
          // NULL status, are not returned.
          final List<PulsateGeofenceLogDBO> _result = new ArrayList<PulsateGeofenceLogDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateGeofenceLogDBO _item;
            final String _tmpGeofenceGuid;
            if (_cursor.isNull(_cursorIndexOfGeofenceGuid)) {
              _tmpGeofenceGuid = null;
            } else {
              _tmpGeofenceGuid = _cursor.getString(_cursorIndexOfGeofenceGuid);
            }
            final String _tmpGeofenceName;
            if (_cursor.isNull(_cursorIndexOfGeofenceName)) {
              _tmpGeofenceName = null;
            } else {
              _tmpGeofenceName = _cursor.getString(_cursorIndexOfGeofenceName);
            }
            final int _tmpGeofenceEvent;
            _tmpGeofenceEvent = _cursor.getInt(_cursorIndexOfGeofenceEvent);
            final long _tmpGeofenceEventTime;
            _tmpGeofenceEventTime = _cursor.getLong(_cursorIndexOfGeofenceEventTime);
            final double _tmpGeofenceTriggeringLat;
            _tmpGeofenceTriggeringLat = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLat);
            final double _tmpGeofenceTriggeringLng;
            _tmpGeofenceTriggeringLng = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLng);
            final String _tmpGeofenceEventStatus;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventStatus)) {
              _tmpGeofenceEventStatus = null;
            } else {
              _tmpGeofenceEventStatus = _cursor.getString(_cursorIndexOfGeofenceEventStatus);
            }
            final String _tmpGeofenceEventStatusMessage;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventStatusMessage)) {
              _tmpGeofenceEventStatusMessage = null;
            } else {
              _tmpGeofenceEventStatusMessage = _cursor.getString(_cursorIndexOfGeofenceEventStatusMessage);
            }
            final String _tmpGeofenceEventDetails;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventDetails)) {
              _tmpGeofenceEventDetails = null;
            } else {
              _tmpGeofenceEventDetails = _cursor.getString(_cursorIndexOfGeofenceEventDetails);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(_cursorIndexOfLogUuid)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
            }
            _item = new PulsateGeofenceLogDBO(_tmpGeofenceGuid,_tmpGeofenceName,_tmpGeofenceEvent,_tmpGeofenceEventTime,_tmpGeofenceTriggeringLat,_tmpGeofenceTriggeringLng,_tmpGeofenceEventStatus,_tmpGeofenceEventStatusMessage,_tmpGeofenceEventDetails,_tmpLogUuid);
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
  public Single<PulsateGeofenceLogDBO> getPulsateGeofenceLog(final String logUuid) {
    // If several rows share the logUuid, only the first one the cursor returns is used.
    final String _sql = "SELECT * FROM pulsate_geofence_logs WHERE logUuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null logUuid binds as NULL, matches no row, and so reaches the empty-result error below.
    if (logUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, logUuid);
    }
    return RxRoom.createSingle(new Callable<PulsateGeofenceLogDBO>() {
      @Override
      public PulsateGeofenceLogDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfGeofenceGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceGuid");
          final int _cursorIndexOfGeofenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceName");
          final int _cursorIndexOfGeofenceEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEvent");
          final int _cursorIndexOfGeofenceEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventTime");
          final int _cursorIndexOfGeofenceTriggeringLat = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTriggeringLat");
          final int _cursorIndexOfGeofenceTriggeringLng = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTriggeringLng");
          final int _cursorIndexOfGeofenceEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventStatus");
          final int _cursorIndexOfGeofenceEventStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventStatusMessage");
          final int _cursorIndexOfGeofenceEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventDetails");
          final int _cursorIndexOfLogUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "logUuid");
          final PulsateGeofenceLogDBO _result;
          // moveToFirst is false when no row matched, and _result then stays null.
          if (_cursor.moveToFirst()) {
            final String _tmpGeofenceGuid;
            if (_cursor.isNull(_cursorIndexOfGeofenceGuid)) {
              _tmpGeofenceGuid = null;
            } else {
              _tmpGeofenceGuid = _cursor.getString(_cursorIndexOfGeofenceGuid);
            }
            final String _tmpGeofenceName;
            if (_cursor.isNull(_cursorIndexOfGeofenceName)) {
              _tmpGeofenceName = null;
            } else {
              _tmpGeofenceName = _cursor.getString(_cursorIndexOfGeofenceName);
            }
            final int _tmpGeofenceEvent;
            _tmpGeofenceEvent = _cursor.getInt(_cursorIndexOfGeofenceEvent);
            final long _tmpGeofenceEventTime;
            _tmpGeofenceEventTime = _cursor.getLong(_cursorIndexOfGeofenceEventTime);
            final double _tmpGeofenceTriggeringLat;
            _tmpGeofenceTriggeringLat = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLat);
            final double _tmpGeofenceTriggeringLng;
            _tmpGeofenceTriggeringLng = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLng);
            final String _tmpGeofenceEventStatus;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventStatus)) {
              _tmpGeofenceEventStatus = null;
            } else {
              _tmpGeofenceEventStatus = _cursor.getString(_cursorIndexOfGeofenceEventStatus);
            }
            final String _tmpGeofenceEventStatusMessage;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventStatusMessage)) {
              _tmpGeofenceEventStatusMessage = null;
            } else {
              _tmpGeofenceEventStatusMessage = _cursor.getString(_cursorIndexOfGeofenceEventStatusMessage);
            }
            final String _tmpGeofenceEventDetails;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventDetails)) {
              _tmpGeofenceEventDetails = null;
            } else {
              _tmpGeofenceEventDetails = _cursor.getString(_cursorIndexOfGeofenceEventDetails);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(_cursorIndexOfLogUuid)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
            }
            _result = new PulsateGeofenceLogDBO(_tmpGeofenceGuid,_tmpGeofenceName,_tmpGeofenceEvent,_tmpGeofenceEventTime,_tmpGeofenceTriggeringLat,_tmpGeofenceTriggeringLng,_tmpGeofenceEventStatus,_tmpGeofenceEventStatusMessage,_tmpGeofenceEventDetails,_tmpLogUuid);
          } else {
            _result = null;
          }
          // An empty result fails the Single with EmptyResultSetException instead of emitting
          // null, because RxJava Singles cannot emit null. The message includes the SQL text.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
  public Single<List<PulsateGeofenceLogDBO>> getPulsateGeofenceLogsWithSearch(final String searchText) {
    // The same text is tested against six columns, and a row is returned when any of them matches.
    // UPPER on both sides compares case-insensitively. The text is used as a LIKE pattern exactly
    // as given, so a caller wanting substring matches must add the % wildcards. For example,
    // "exit" matches only a whole value equal to EXIT in any case, while "%exit%" matches any
    // value containing it. The numeric event and time columns are converted to text by UPPER, so a
    // time of 12345 matches "12%". geofenceGuid, logUuid and the coordinates are never searched.
    final String _sql = "SELECT * FROM pulsate_geofence_logs WHERE UPPER(geofenceEventStatus) LIKE UPPER(?) OR UPPER(geofenceName) LIKE UPPER(?) OR UPPER(geofenceEventDetails) LIKE UPPER(?) OR UPPER(geofenceEvent) LIKE UPPER(?) OR UPPER(geofenceEventTime) LIKE UPPER(?) OR UPPER(geofenceEventStatusMessage) LIKE UPPER(?)";
    // Six placeholders are declared, and every one is bound below. An unbound slot would compare
    // against NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // A null search text binds NULL into all six slots. LIKE NULL is never true, so the result is
    // an empty list.
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    // Positions 2 to 6 repeat the binding of position 1. Each follows the order of the OR clauses
    // in the SQL.
    _argIndex = 2;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 3;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 4;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 5;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    _argIndex = 6;
    if (searchText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchText);
    }
    // As in the other list reads, the query runs on subscription and the statement is freed only
    // in finalize.
    return RxRoom.createSingle(new Callable<List<PulsateGeofenceLogDBO>>() {
      @Override
      public List<PulsateGeofenceLogDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfGeofenceGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceGuid");
          final int _cursorIndexOfGeofenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceName");
          final int _cursorIndexOfGeofenceEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEvent");
          final int _cursorIndexOfGeofenceEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventTime");
          final int _cursorIndexOfGeofenceTriggeringLat = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTriggeringLat");
          final int _cursorIndexOfGeofenceTriggeringLng = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceTriggeringLng");
          final int _cursorIndexOfGeofenceEventStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventStatus");
          final int _cursorIndexOfGeofenceEventStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventStatusMessage");
          final int _cursorIndexOfGeofenceEventDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "geofenceEventDetails");
          final int _cursorIndexOfLogUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "logUuid");
          // A search that matches nothing emits an empty list and not an error, unlike
          // getPulsateGeofenceLog.
          final List<PulsateGeofenceLogDBO> _result = new ArrayList<PulsateGeofenceLogDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateGeofenceLogDBO _item;
            final String _tmpGeofenceGuid;
            if (_cursor.isNull(_cursorIndexOfGeofenceGuid)) {
              _tmpGeofenceGuid = null;
            } else {
              _tmpGeofenceGuid = _cursor.getString(_cursorIndexOfGeofenceGuid);
            }
            final String _tmpGeofenceName;
            if (_cursor.isNull(_cursorIndexOfGeofenceName)) {
              _tmpGeofenceName = null;
            } else {
              _tmpGeofenceName = _cursor.getString(_cursorIndexOfGeofenceName);
            }
            final int _tmpGeofenceEvent;
            _tmpGeofenceEvent = _cursor.getInt(_cursorIndexOfGeofenceEvent);
            final long _tmpGeofenceEventTime;
            _tmpGeofenceEventTime = _cursor.getLong(_cursorIndexOfGeofenceEventTime);
            final double _tmpGeofenceTriggeringLat;
            _tmpGeofenceTriggeringLat = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLat);
            final double _tmpGeofenceTriggeringLng;
            _tmpGeofenceTriggeringLng = _cursor.getDouble(_cursorIndexOfGeofenceTriggeringLng);
            final String _tmpGeofenceEventStatus;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventStatus)) {
              _tmpGeofenceEventStatus = null;
            } else {
              _tmpGeofenceEventStatus = _cursor.getString(_cursorIndexOfGeofenceEventStatus);
            }
            final String _tmpGeofenceEventStatusMessage;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventStatusMessage)) {
              _tmpGeofenceEventStatusMessage = null;
            } else {
              _tmpGeofenceEventStatusMessage = _cursor.getString(_cursorIndexOfGeofenceEventStatusMessage);
            }
            final String _tmpGeofenceEventDetails;
            if (_cursor.isNull(_cursorIndexOfGeofenceEventDetails)) {
              _tmpGeofenceEventDetails = null;
            } else {
              _tmpGeofenceEventDetails = _cursor.getString(_cursorIndexOfGeofenceEventDetails);
            }
            final String _tmpLogUuid;
            if (_cursor.isNull(_cursorIndexOfLogUuid)) {
              _tmpLogUuid = null;
            } else {
              _tmpLogUuid = _cursor.getString(_cursorIndexOfLogUuid);
            }
            _item = new PulsateGeofenceLogDBO(_tmpGeofenceGuid,_tmpGeofenceName,_tmpGeofenceEvent,_tmpGeofenceEventTime,_tmpGeofenceTriggeringLat,_tmpGeofenceTriggeringLng,_tmpGeofenceEventStatus,_tmpGeofenceEventStatusMessage,_tmpGeofenceEventDetails,_tmpLogUuid);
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
}
