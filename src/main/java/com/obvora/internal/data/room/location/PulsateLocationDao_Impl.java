/*
 * Stores and reads device location data in two Room tables: one last-location row looked up by
 * uid, and a history of location samples. Writes go through insertion adapters built once in the
 * constructor, and each insert runs in its own transaction. The history delete runs as a coroutine
 * call, while reads return RxJava Singles whose callables open a cursor only when subscribed.
 * Every method shares the RoomDatabase held in __db, and the pooled query statements bound before
 * subscription go back to Room's pool only when their callable is finalized.
 */
package com.obvora.internal.data.room.location;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Single;
import com.obvora.internal.data.room.location.models.PulsateLastLocationDBO;
import com.obvora.internal.data.room.location.models.PulsateLocationHistoryDBO;

import androidx.room.rxjava3.RxRoom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PulsateLocationDao_Impl implements PulsateLocationDao {
  // Database that every adapter, shared statement and query below runs against; each write opens
  // and ends its transaction here.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateLastLocationDBO> __insertionAdapterOfPulsateLastLocationDBO;

  private final EntityInsertionAdapter<PulsateLocationHistoryDBO> __insertionAdapterOfPulsateLocationHistoryDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLocationHistory;

  public PulsateLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds latitude, longitude and uid to the three placeholders in that order. Because of OR
    // REPLACE, a row whose key conflicts with an existing one overwrites it instead of failing.
    this.__insertionAdapterOfPulsateLastLocationDBO = new EntityInsertionAdapter<PulsateLastLocationDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_last_location` (`latitude`,`longitude`,`uid`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateLastLocationDBO value) {
        stmt.bindDouble(1, value.getLatitude());
        stmt.bindDouble(2, value.getLongitude());
        // A null uid is bound as SQL NULL rather than passed to bindString.
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUid());
        }
      }
    };
    // Fills six placeholders by position: accuracy is a float widened to double, timeMillis a
    // long, and logDate and uid may be null.
    this.__insertionAdapterOfPulsateLocationHistoryDBO = new EntityInsertionAdapter<PulsateLocationHistoryDBO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pulsate_location_history` (`latitude`,`longitude`,`accuracy`,`timeMillis`,`logDate`,`uid`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateLocationHistoryDBO value) {
        stmt.bindDouble(1, value.getLatitude());
        stmt.bindDouble(2, value.getLongitude());
        stmt.bindDouble(3, value.getAccuracy());
        stmt.bindLong(4, value.getTimeMillis());
        if (value.getLogDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogDate());
        }
        if (value.getUid() == null) {
          stmt.bindNull(6);
        } else {
          // uid here is a boxed Long, unlike the String uid of the last-location table.
          stmt.bindLong(6, value.getUid());
        }
      }
    };
    // One DELETE statement reused across calls; each acquire must be paired with a release so the
    // next call can reuse it.
    this.__preparedStmtOfDeleteLocationHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_location_history";
        return _query;
      }
    };
  }

  @Override
  public void insertLastLocation(final PulsateLastLocationDBO location) {
    // Room rejects this blocking path when it is called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateLastLocationDBO.insert(location);
      // Without this mark, endTransaction rolls the insert back, so an exception from insert
      // leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLocationHistory(final PulsateLocationHistoryDBO locationHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateLocationHistoryDBO.insert(locationHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteLocationHistory(final Continuation<? super Unit> $completion) {
    // Suspending form: the true flag has Room run the callable inside its transaction context. The
    // returned Object is either the Unit result or the coroutine suspension marker.
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocationHistory.acquire();
        __db.beginTransaction();
        try {
          // Execute the prepared DELETE statement
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction inside finally, so the shared statement is handed
          // back even when the delete throws.
          __preparedStmtOfDeleteLocationHistory.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Single<PulsateLastLocationDBO> getLastLocation(final String uid) {
    final String _sql = "SELECT * FROM pulsate_last_location WHERE uid=?";
    // The pooled query is acquired with one argument slot and bound now, at call time, not at
    // subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, uid=NULL is never true, so a null uid makes the returned Single always fail with
    // EmptyResultSetException.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return RxRoom.createSingle(new Callable<PulsateLastLocationDBO>() {
      @Override
      public PulsateLastLocationDBO call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final PulsateLastLocationDBO _result;
          // Only the first row is mapped; any further rows matching the uid are ignored.
          if (_cursor.moveToFirst()) {
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            _result = new PulsateLastLocationDBO(_tmpLatitude,_tmpLongitude,_tmpUid);
          } else {
            _result = null;
          }
          // A Room Single cannot emit null, so a missing row becomes an error whose message
          // carries the SQL. For example, an unknown uid makes subscribers receive onError with
          // EmptyResultSetException.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query stays usable across subscriptions and returns to Room's pool only when
      // this callable is garbage collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<PulsateLocationHistoryDBO>> getAllLocationHistory() {
    final String _sql = "SELECT `pulsate_location_history`.`latitude` AS `latitude`, `pulsate_location_history`.`longitude` AS `longitude`, `pulsate_location_history`.`accuracy` AS `accuracy`, `pulsate_location_history`.`timeMillis` AS `timeMillis`, `pulsate_location_history`.`logDate` AS `logDate`, `pulsate_location_history`.`uid` AS `uid` FROM pulsate_location_history";
    // Takes no arguments. The aliased column list fixes the column order, so the loop reads by
    // position 0 to 5 instead of looking names up; reordering columns here means shifting those
    // indexes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PulsateLocationHistoryDBO>>() {
      @Override
      public List<PulsateLocationHistoryDBO> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
        try {
          // Presized to the row count; an empty table gives an empty list, not an error.
          final List<PulsateLocationHistoryDBO> _result = new ArrayList<PulsateLocationHistoryDBO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PulsateLocationHistoryDBO _item;
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(0);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(1);
            final float _tmpAccuracy;
            // Accuracy is read as a float. The nullable logDate and uid are checked with isNull
            // before they are read, so SQL NULL maps to Java null.
            _tmpAccuracy = _cursor.getFloat(2);
            final long _tmpTimeMillis;
            _tmpTimeMillis = _cursor.getLong(3);
            final String _tmpLogDate;
            if (_cursor.isNull(4)) {
              _tmpLogDate = null;
            } else {
              _tmpLogDate = _cursor.getString(4);
            }
            final Long _tmpUid;
            if (_cursor.isNull(5)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(5);
            }
            _item = new PulsateLocationHistoryDBO(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpTimeMillis,_tmpLogDate,_tmpUid);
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

  // Empty list: this DAO declares no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
