/*
 * Stores and reads polygon geofences through Room's SQLite helpers on the table
 * pulsate_polygon_geofence. The constructor builds the insert adapter and the shared delete
 * statement once, and every later write reuses them. Both writes run synchronously on the calling
 * thread, each in its own transaction. The read wraps the query in an RxJava Single that yields
 * only the first row.
 */
package com.obvora.internal.data.room.polygon;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvora.internal.data.room.polygon.models.PulsatePolygonGeofenceDBO;

import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the pulsate_polygon_geofence table, which keeps all polygon geofences as one JSON row.
 */
public final class PulsatePolygonDao_Impl implements PulsatePolygonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsatePolygonGeofenceDBO> __insertionAdapterOfPulsatePolygonGeofenceDBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPolygonGeofences;

  public PulsatePolygonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsatePolygonGeofenceDBO = new EntityInsertionAdapter<PulsatePolygonGeofenceDBO>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes an insert with an existing uid overwrite that row instead of
        // failing, so the table never holds two rows with the same uid.
        return "INSERT OR REPLACE INTO `pulsate_polygon_geofence` (`polygonJSON`,`uid`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsatePolygonGeofenceDBO value) {
        stmt.bindString(1, value.getPolygonJSON());
        // Parameters are 1-based and follow the column list in the query: polygonJSON is 1 and uid
        // is 2.
        stmt.bindLong(2, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAllPolygonGeofences = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pulsate_polygon_geofence";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertPolygonGeofences(final PulsatePolygonGeofenceDBO polygonGeofence) {
    // Room throws here if this blocking method is called inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsatePolygonGeofenceDBO.insert(polygonGeofence);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllPolygonGeofences() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it
    // returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPolygonGeofences.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPolygonGeofences.release(_stmt);
    }
  }

  /**
   * Fails with EmptyResultSetException while no polygons are stored.
   */
  @Override
  public Single<PulsatePolygonGeofenceDBO> getAllPolygonGeofences() {
    final String _sql = "SELECT * FROM pulsate_polygon_geofence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<PulsatePolygonGeofenceDBO>() {
      @Override
      public PulsatePolygonGeofenceDBO call() throws Exception {
        // This runs on each subscription to the Single, not when getAllPolygonGeofences is called,
        // so subscribing twice queries twice.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final PulsatePolygonGeofenceDBO _result;
          // Only the first row is read; any further rows are ignored.
          if (_cursor.moveToFirst()) {
            _result = new PulsatePolygonGeofenceDBO(
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "polygonJSON")),
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "uid")));
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this callable is garbage-collected, because any number
        // of subscriptions may still run it.
        _statement.release();
      }
    });
  }
}
