/*
 * Implements PulsateBeaconDao over a RoomDatabase for the tables pulsate_beacon and
 * pulsate_active_beacon. Inserts go through insertion adapters that replace conflicting rows, and
 * the delete goes through one shared statement that is reused. Queries that fetch every row name
 * their columns explicitly, so they read cursor columns by fixed position. The uid lookups use
 * SELECT *, so they find each column by name and fail with EmptyResultSetException when no row
 * matches.
 */
package com.obvora.internal.data.room.beacon;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import io.reactivex.rxjava3.core.Single;
import com.obvora.internal.data.room.beacon.models.PulsateActiveBeaconDBO;
import com.obvora.internal.data.room.beacon.models.PulsateBeaconDBO;

import androidx.room.rxjava3.RxRoom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;
/**
 * Each write runs inside its own transaction, and each read is returned as a deferred Single
 * that queries only when it is run.
 */
public final class PulsateBeaconDao_Impl implements PulsateBeaconDao {
  /**
   * The database that every adapter, the shared delete statement and every query is bound to.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateActiveBeaconDBO> __insertionAdapterOfPulsateActiveBeaconDBO;

  private final EntityInsertionAdapter<PulsateBeaconDBO> __insertionAdapterOfPulsateBeaconDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBeacons;

  public PulsateBeaconDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that conflicts with an existing row's key replaces that row
    // instead of making the insert fail.
    this.__insertionAdapterOfPulsateActiveBeaconDBO = new EntityInsertionAdapter<PulsateActiveBeaconDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_active_beacon` (`id1`,`id2`,`id3`,`event`,`uid`,`time_millis`) VALUES (?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list order: id1, id2, id3, event, uid, then
      // time_millis.
      @Override
      public void bind(SupportSQLiteStatement statement,
          PulsateActiveBeaconDBO value) {
        // Each nullable string goes through bindNull so that the column receives SQL NULL instead
        // of null being passed to bindString.
        if (value.getId1() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId1());
        }
        if (value.getId2() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getId2());
        }
        if (value.getId3() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getId3());
        }
        if (value.getEvent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEvent());
        }
        if (value.getUid() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getUid());
        }
        // time_millis is a primitive long, so it has no null branch and is always bound as a
        // number.
        statement.bindLong(6, value.getTime_millis());
      }
    };
    this.__insertionAdapterOfPulsateBeaconDBO = new EntityInsertionAdapter<PulsateBeaconDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_beacon` (`uuid`,`major`,`minor`,`uid`) VALUES (?,?,?,?)";
      }

      // Placeholders 1 to 4 follow the column order uuid, major, minor, uid.
      @Override
      public void bind(SupportSQLiteStatement statement, PulsateBeaconDBO value) {
        if (value.getUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUuid());
        }
        if (value.getMajor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMajor());
        }
        if (value.getMinor() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getMinor());
        }
        if (value.getUid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getUid());
        }
      }
    };
    // This compiled DELETE is shared by every call to deleteAllBeacons. Each use must acquire it
    // and then release it.
    this.__preparedStmtOfDeleteAllBeacons = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_beacon";
        return _query;
      }
    };
  }

  @Override
  public void insertActiveBeacon(final PulsateActiveBeaconDBO pulsateActiveBeaconDBO) {
    // Room's guard against running this blocking write inside a suspending transaction on the same
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the
      // finally block rolls the write back.
      __insertionAdapterOfPulsateActiveBeaconDBO.insert(pulsateActiveBeaconDBO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBeacons(final List<PulsateBeaconDBO> pulsateBeaconsDBO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every beacon is stored or none is.
      // An empty list commits a transaction that changes nothing.
      __insertionAdapterOfPulsateBeaconDBO.insert(pulsateBeaconsDBO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBeacons() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. It is released in the finally block
    // after endTransaction, so it is returned even when execute throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBeacons.acquire();
    __db.beginTransaction();
    try {
      // The DELETE has no WHERE clause, so it removes every row of pulsate_beacon.
      // pulsate_active_beacon is left untouched.
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBeacons.release(_stmt);
    }
  }

  @Override
  public Single<List<PulsateBeaconDBO>> getAllBeacons(
      ) {
    // The explicit aliased column list fixes the cursor positions: uuid is 0, major is 1, minor is
    // 2 and uid is 3. The loop below relies on this order.
    final String _sql = "SELECT `pulsate_beacon`.`uuid` AS `uuid`, `pulsate_beacon`.`major` AS `major`, `pulsate_beacon`.`minor` AS `minor`, `pulsate_beacon`.`uid` AS `uid` FROM pulsate_beacon";
    // The query is built once here, but it runs again each time the returned Single is
    // subscribed, so results can differ between subscribers.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PulsateBeaconDBO>>() {
      @Override
      public List<PulsateBeaconDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // The list is presized from the row count. An empty table yields an empty list rather
          // than an error, unlike the single-row lookups.
          final List<PulsateBeaconDBO> _result = new ArrayList<PulsateBeaconDBO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PulsateBeaconDBO _item;
            final String _tmpUuid;
            if (_cursor.isNull(0)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(0);
            }
            final String _tmpMajor;
            if (_cursor.isNull(1)) {
              _tmpMajor = null;
            } else {
              _tmpMajor = _cursor.getString(1);
            }
            final String _tmpMinor;
            if (_cursor.isNull(2)) {
              _tmpMinor = null;
            } else {
              _tmpMinor = _cursor.getString(2);
            }
            final String _tmpUid;
            if (_cursor.isNull(3)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(3);
            }
            // The constructor arguments keep the same order as the selected columns.
            _item = new PulsateBeaconDBO(_tmpUuid,_tmpMajor,_tmpMinor,_tmpUid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      // The query is released only when this callable is finalized, not after call. Every
      // subscription reuses the same statement with the same bindings.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<PulsateActiveBeaconDBO> getActiveBeacon(final String uid) {
    // SELECT * leaves column positions to the table schema, so the indices are looked up by name
    // below.
    final String _sql = "SELECT * FROM pulsate_active_beacon WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null uid binds SQL NULL. Because uid = NULL is never true in SQL, that query matches no
    // row and the Single fails with EmptyResultSetException.
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    return RxRoom.createSingle(new Callable<PulsateActiveBeaconDBO>() {
      @Override
      public PulsateActiveBeaconDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // getColumnIndexOrThrow throws if a column named here is missing from the result, so a
          // schema change shows up as an error rather than as wrong data.
          final int _cursorIndexOfId1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id1");
          final int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id2");
          final int _cursorIndexOfId3 = CursorUtil.getColumnIndexOrThrow(_cursor, "id3");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "time_millis");
          final PulsateActiveBeaconDBO _result;
          // Only the first matching row is read. Any further rows with the same uid are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpId1;
            if (_cursor.isNull(_cursorIndexOfId1)) {
              _tmpId1 = null;
            } else {
              _tmpId1 = _cursor.getString(_cursorIndexOfId1);
            }
            final String _tmpId2;
            if (_cursor.isNull(_cursorIndexOfId2)) {
              _tmpId2 = null;
            } else {
              _tmpId2 = _cursor.getString(_cursorIndexOfId2);
            }
            final String _tmpId3;
            if (_cursor.isNull(_cursorIndexOfId3)) {
              _tmpId3 = null;
            } else {
              _tmpId3 = _cursor.getString(_cursorIndexOfId3);
            }
            final String _tmpEvent;
            if (_cursor.isNull(_cursorIndexOfEvent)) {
              _tmpEvent = null;
            } else {
              _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            }
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final long _tmpTime_millis;
            // time_millis is read without a null check because the entity field is a primitive
            // long.
            _tmpTime_millis = _cursor.getLong(_cursorIndexOfTimeMillis);
            _result = new PulsateActiveBeaconDBO(_tmpId1,_tmpId2,_tmpId3,_tmpEvent,_tmpUid,_tmpTime_millis);
          } else {
            _result = null;
          }
          // No row leaves _result null. The thrown EmptyResultSetException reaches the subscriber
          // as onError, not as a null value.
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
  public Single<PulsateBeaconDBO> getBeacon(final String uid) {
    // This follows the same lookup pattern as getActiveBeacon, but against pulsate_beacon. A null
    // uid again can match nothing.
    final String _sql = "SELECT * FROM pulsate_beacon WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    return RxRoom.createSingle(new Callable<PulsateBeaconDBO>() {
      @Override
      public PulsateBeaconDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are resolved by name because SELECT * does not fix their positions.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "major");
          final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "minor");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final PulsateBeaconDBO _result;
          // If several beacons share a uid, the first row the cursor returns wins.
          if (_cursor.moveToFirst()) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpMajor;
            if (_cursor.isNull(_cursorIndexOfMajor)) {
              _tmpMajor = null;
            } else {
              _tmpMajor = _cursor.getString(_cursorIndexOfMajor);
            }
            final String _tmpMinor;
            if (_cursor.isNull(_cursorIndexOfMinor)) {
              _tmpMinor = null;
            } else {
              _tmpMinor = _cursor.getString(_cursorIndexOfMinor);
            }
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            _result = new PulsateBeaconDBO(_tmpUuid,_tmpMajor,_tmpMinor,_tmpUid);
          } else {
            _result = null;
          }
          // An unmatched uid surfaces as onError with EmptyResultSetException.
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
  public Single<List<PulsateActiveBeaconDBO>> getAllActiveBeacons(
      ) {
    // The aliased columns fix the positions id1 to uid at 0 to 4, with time_millis at 5. These
    // match the indices read in the loop.
    final String _sql = "SELECT `pulsate_active_beacon`.`id1` AS `id1`, `pulsate_active_beacon`.`id2` AS `id2`, `pulsate_active_beacon`.`id3` AS `id3`, `pulsate_active_beacon`.`event` AS `event`, `pulsate_active_beacon`.`uid` AS `uid`, `pulsate_active_beacon`.`time_millis` AS `time_millis` FROM pulsate_active_beacon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PulsateActiveBeaconDBO>>() {
      @Override
      public List<PulsateActiveBeaconDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // A table with no rows yields an empty list, not an error.
          final List<PulsateActiveBeaconDBO> _result = new ArrayList<PulsateActiveBeaconDBO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PulsateActiveBeaconDBO _item;
            final String _tmpId1;
            if (_cursor.isNull(0)) {
              _tmpId1 = null;
            } else {
              _tmpId1 = _cursor.getString(0);
            }
            final String _tmpId2;
            if (_cursor.isNull(1)) {
              _tmpId2 = null;
            } else {
              _tmpId2 = _cursor.getString(1);
            }
            final String _tmpId3;
            if (_cursor.isNull(2)) {
              _tmpId3 = null;
            } else {
              _tmpId3 = _cursor.getString(2);
            }
            final String _tmpEvent;
            if (_cursor.isNull(3)) {
              _tmpEvent = null;
            } else {
              _tmpEvent = _cursor.getString(3);
            }
            final String _tmpUid;
            if (_cursor.isNull(4)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(4);
            }
            final long _tmpTime_millis;
            // Column 5 is read as a long with no null branch, to match the primitive field.
            _tmpTime_millis = _cursor.getLong(5);
            _item = new PulsateActiveBeaconDBO(_tmpId1,_tmpId2,_tmpId3,_tmpEvent,_tmpUid,_tmpTime_millis);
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
   * Every column maps directly to a String or a long, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
