/*
 * Room-backed storage for geofences in two tables: pulsate_geofence holds geofence definitions,
 * and pulsate_active_geofence holds guid, transition, time and uid rows. Writes go through
 * insertion adapters or a shared delete statement, and each runs in its own transaction that
 * commits only if setTransactionSuccessful is reached before endTransaction. Reads bind their
 * arguments when the method is called. They then return an RxJava Single whose Callable runs the
 * query on subscription, maps cursor columns to model objects and reports a missing row as an
 * EmptyResultSetException error. Bound query statements go back to Room's pool only when their
 * Callable is finalized.
 */
package com.obvora.internal.data.room.geofence;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;

import io.reactivex.rxjava3.core.Single;
import com.obvora.internal.data.room.geofence.models.PulsateActiveGeofenceDBO;
import com.obvora.internal.data.room.geofence.models.PulsateGeofenceDBO;

import androidx.room.rxjava3.RxRoom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;
public final class PulsateGeofenceDao_Impl implements PulsateGeofenceDao {
  /**
   * Database handle shared by the adapters, the delete statement and every query below.
   */
  private final RoomDatabase __db;

  /**
   * Writes one active-geofence row. It is built once in the constructor and reused by every
   * insertActiveGeofence call.
   */
  private final EntityInsertionAdapter<PulsateActiveGeofenceDBO> __insertionAdapterOfPulsateActiveGeofenceDBO;

  /**
   * Writes geofence definitions. insertGeofences passes it a whole list at once.
   */
  private final EntityInsertionAdapter<PulsateGeofenceDBO> __insertionAdapterOfPulsateGeofenceDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGeofences;

  /**
   * Only creates the adapter and statement objects here; no SQL is executed until a DAO method is
   * called.
   */
  public PulsateGeofenceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateActiveGeofenceDBO = new EntityInsertionAdapter<PulsateActiveGeofenceDBO>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing key replace the old row
        // instead of failing the insert, so re-inserting under the same key overwrites it.
        return "INSERT OR REPLACE INTO `pulsate_active_geofence` (`guid`,`transition`,`time_millis`,`uid`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateActiveGeofenceDBO value) {
        // Placeholders are 1-based and follow the column order in the query. A null guid or uid is
        // bound as SQL NULL rather than causing an error.
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
        // transition and time_millis come from primitive getters, so they are bound without a null
        // check.
        stmt.bindLong(2, value.getTransition());
        stmt.bindLong(3, value.getTime_millis());
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
      }
    };
    this.__insertionAdapterOfPulsateGeofenceDBO = new EntityInsertionAdapter<PulsateGeofenceDBO>(__db) {
      @Override
      public String createQuery() {
        // Uses the same replace-on-conflict rule as the active table. lat and lng are bound as
        // strings, so coordinates are stored and read back as text exactly as the model holds
        // them.
        return "INSERT OR REPLACE INTO `pulsate_geofence` (`guid`,`lat`,`lng`,`name`,`radius`,`type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateGeofenceDBO value) {
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
        if (value.getLat() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLng());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // radius is the only field here bound as a number, and the read paths use getInt for it.
        stmt.bindLong(5, value.getRadius());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
      }
    };
    // Reusable DELETE with no WHERE clause. It empties pulsate_geofence and leaves
    // pulsate_active_geofence untouched.
    this.__preparedStmtOfDeleteAllGeofences = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_geofence";
        return _query;
      }
    };
  }

  @Override
  public void insertActiveGeofence(final PulsateActiveGeofenceDBO geofence) {
    // Room's check that this blocking call is not being made inside a suspending transaction, done
    // before any write starts.
    __db.assertNotSuspendingTransaction();
    // The insert is committed only if setTransactionSuccessful runs. If the adapter throws,
    // endTransaction in finally rolls it back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateActiveGeofenceDBO.insert(geofence);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGeofences(final List<PulsateGeofenceDBO> geofences) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item in the list is written in this one transaction, so a failure on any item rolls
      // back the whole batch. An empty list just opens and closes a transaction with no rows
      // written.
      __insertionAdapterOfPulsateGeofenceDBO.insert(geofences);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllGeofences() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGeofences.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGeofences.release(_stmt);
    }
  }

  @Override
  public Single<PulsateActiveGeofenceDBO> getActiveGeofence(final String uid) {
    final String _sql = "SELECT * FROM pulsate_active_geofence WHERE uid=?";
    // Borrows a pooled statement with one argument slot and binds uid now, at call time, not at
    // subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid is bound as NULL. Because uid = NULL is never true in SQL, that query finds no
    // row and the Single fails with EmptyResultSetException.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Nothing touches the database until the Single is subscribed. Each subscription runs call()
    // again against the same bound statement.
    return RxRoom.createSingle(new Callable<PulsateActiveGeofenceDBO>() {
      @Override
      public PulsateActiveGeofenceDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name because SELECT * leaves their order to the
          // table schema. A column that is absent makes this throw.
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
          final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "time_millis");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final PulsateActiveGeofenceDBO _result;
          // Only the first row is read. If several rows share one uid, the rest are ignored, and
          // which row comes first is whatever order SQLite returns.
          if (_cursor.moveToFirst()) {
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final int _tmpTransition;
            _tmpTransition = _cursor.getInt(_cursorIndexOfTransition);
            final long _tmpTime_millis;
            _tmpTime_millis = _cursor.getLong(_cursorIndexOfTimeMillis);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            _result = new PulsateActiveGeofenceDBO(_tmpGuid,_tmpTransition,_tmpTime_millis,_tmpUid);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result becomes an error. Subscribers must
          // handle EmptyResultSetException in onError.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room only when the garbage collector finalizes this
      // Callable, so it stays held while the Single is reachable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<PulsateGeofenceDBO> getGeofenceWithGuid(final String guid) {
    // guid is compared with LIKE, so % and _ in the argument act as wildcards and ASCII case is
    // ignored. For example, "ab%" matches any guid starting with ab or AB, and only the first
    // match is returned.
    final String _sql = "SELECT * FROM pulsate_geofence WHERE guid LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    return RxRoom.createSingle(new Callable<PulsateGeofenceDBO>() {
      @Override
      public PulsateGeofenceDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final PulsateGeofenceDBO _result;
          if (_cursor.moveToFirst()) {
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final String _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getString(_cursorIndexOfLat);
            }
            final String _tmpLng;
            if (_cursor.isNull(_cursorIndexOfLng)) {
              _tmpLng = null;
            } else {
              _tmpLng = _cursor.getString(_cursorIndexOfLng);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpRadius;
            _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result = new PulsateGeofenceDBO(_tmpGuid,_tmpLat,_tmpLng,_tmpName,_tmpRadius,_tmpType);
          } else {
            _result = null;
          }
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
  public Single<List<PulsateGeofenceDBO>> getAllGeofences() {
    // Uses an explicit aliased column list rather than SELECT *, so this string fixes each cursor
    // position, and the numeric indexes below must stay in step with it.
    final String _sql = "SELECT `pulsate_geofence`.`guid` AS `guid`, `pulsate_geofence`.`lat` AS `lat`, `pulsate_geofence`.`lng` AS `lng`, `pulsate_geofence`.`name` AS `name`, `pulsate_geofence`.`radius` AS `radius`, `pulsate_geofence`.`type` AS `type` FROM pulsate_geofence";
    // The query takes no arguments, so the pooled statement is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PulsateGeofenceDBO>>() {
      @Override
      public List<PulsateGeofenceDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions follow the aliased SELECT list.
          final int _cursorIndexOfGuid = 0;
          final int _cursorIndexOfLat = 1;
          final int _cursorIndexOfLng = 2;
          final int _cursorIndexOfName = 3;
          final int _cursorIndexOfRadius = 4;
          final int _cursorIndexOfType = 5;
          // The list is presized to the row count. An empty table yields an empty list rather than
          // the EmptyResultSetException the single-row queries raise.
          final List<PulsateGeofenceDBO> _result = new ArrayList<PulsateGeofenceDBO>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once, in cursor
          // order.
          while(_cursor.moveToNext()) {
            final PulsateGeofenceDBO _item;
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final String _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getString(_cursorIndexOfLat);
            }
            final String _tmpLng;
            if (_cursor.isNull(_cursorIndexOfLng)) {
              _tmpLng = null;
            } else {
              _tmpLng = _cursor.getString(_cursorIndexOfLng);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpRadius;
            _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item = new PulsateGeofenceDBO(_tmpGuid,_tmpLat,_tmpLng,_tmpName,_tmpRadius,_tmpType);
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

  /**
   * No type converters are needed because every column maps directly to a String, int or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
