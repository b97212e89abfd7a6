/*
 * Reads and writes SDK settings, feature flags and blacklisted access tokens through Room. The
 * constructor builds one statement adapter per write. The settings insert and update both bind
 * through bindSettings, so its indexes must match both SQL column lists. Plain methods run
 * synchronously on the calling thread. updateSettings, insertFeatureFlags and
 * getPulsateFeatureFlags are suspend functions run by CoroutinesRoom, and getSettings returns an
 * RxJava Single that queries on subscription. Each write runs in its own transaction, committed
 * only if the adapter call returns without throwing.
 */
package com.obvora.internal.data.room.settings;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO;
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO;
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO;

import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the pulsate_settings, pulsate_feature_flags and pulsate_blacklist tables. The
 * settings and the feature flags are single rows with uid 1.
 */
public final class PulsateSettingsDao_Impl implements PulsateSettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateSettingsDBO> __insertionAdapterOfPulsateSettingsDBO;

  private final EntityInsertionAdapter<PulsateBlacklistDBO> __insertionAdapterOfPulsateBlacklistDBO;

  private final EntityInsertionAdapter<PulsateFeatureFlagsDBO> __insertionAdapterOfPulsateFeatureFlagsDBO;

  private final EntityDeletionOrUpdateAdapter<PulsateBlacklistDBO> __deletionAdapterOfPulsateBlacklistDBO;

  private final EntityDeletionOrUpdateAdapter<PulsateSettingsDBO> __updateAdapterOfPulsateSettingsDBO;

  public PulsateSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateSettingsDBO = new EntityInsertionAdapter<PulsateSettingsDBO>(__db) {
      @Override
      public String createQuery() {
        // Replacing on conflict turns a second insert with uid 1 into an overwrite, so there is
        // still one settings row.
        return "INSERT OR REPLACE INTO `pulsate_settings` (`uid`,`guid`,`fcmToken`,`appId`,`apiKey`,`sessionStart`,`lastSessionStartMillis`,`inAppDuration`,`isNewThreadBtnEnabled`,`useInitialsForUserAvatar`,`isInboxRightBtnEnabled`,`isForegroundServiceEnabled`,`shouldVacuumDB`,`isMicrofencingEnabled`,`serverUrl`,`isFirstLocationPermissionAsk`,`isTestMode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateSettingsDBO value) {
        bindSettings(stmt, value);
      }
    };
    this.__insertionAdapterOfPulsateBlacklistDBO = new EntityInsertionAdapter<PulsateBlacklistDBO>(__db) {
      @Override
      public String createQuery() {
        // apiAccessToken is the key, so inserting a token that is already listed replaces it
        // rather than adding a duplicate.
        return "INSERT OR REPLACE INTO `pulsate_blacklist` (`apiAccessToken`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateBlacklistDBO value) {
        stmt.bindString(1, value.getApiAccessToken());
      }
    };
    this.__insertionAdapterOfPulsateFeatureFlagsDBO = new EntityInsertionAdapter<PulsateFeatureFlagsDBO>(__db) {
      @Override
      public String createQuery() {
        // Booleans are stored as 1 for true and 0 for false, and getPulsateFeatureFlags reads any
        // non-zero value back as true.
        return "INSERT OR REPLACE INTO `pulsate_feature_flags` (`uid`,`updateBadgesRealTime`,`shouldVacuumDB`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateFeatureFlagsDBO value) {
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getUpdateBadgesRealTime() ? 1 : 0);
        stmt.bindLong(3, value.getShouldVacuumDB() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfPulsateBlacklistDBO = new EntityDeletionOrUpdateAdapter<PulsateBlacklistDBO>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on the token alone; deleting a token that is not listed removes nothing
        // and does not fail.
        return "DELETE FROM `pulsate_blacklist` WHERE `apiAccessToken` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateBlacklistDBO value) {
        stmt.bindString(1, value.getApiAccessToken());
      }
    };
    this.__updateAdapterOfPulsateSettingsDBO = new EntityDeletionOrUpdateAdapter<PulsateSettingsDBO>(__db) {
      @Override
      public String createQuery() {
        // The SET list takes parameters 1 to 17 from bindSettings and the WHERE clause takes 18.
        // OR REPLACE lets the update overwrite a conflicting row instead of aborting.
        return "UPDATE OR REPLACE `pulsate_settings` SET `uid` = ?,`guid` = ?,`fcmToken` = ?,`appId` = ?,`apiKey` = ?,`sessionStart` = ?,`lastSessionStartMillis` = ?,`inAppDuration` = ?,`isNewThreadBtnEnabled` = ?,`useInitialsForUserAvatar` = ?,`isInboxRightBtnEnabled` = ?,`isForegroundServiceEnabled` = ?,`shouldVacuumDB` = ?,`isMicrofencingEnabled` = ?,`serverUrl` = ?,`isFirstLocationPermissionAsk` = ?,`isTestMode` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateSettingsDBO value) {
        bindSettings(stmt, value);
        // The WHERE uid is bound to the value's own uid, so the matching row keeps its uid. With
        // no row of that uid the update writes nothing, so a settings row must be inserted first.
        stmt.bindLong(18, value.getUid());
      }
    };
  }

  // Binds the 17 columns in table order.
  private static void bindSettings(SupportSQLiteStatement stmt, PulsateSettingsDBO value) {
    // Index n here must stay column n of both the INSERT list and the SET list, because both
    // adapters call this. Reordering either SQL string without changing this method shifts values
    // into the wrong columns.
    stmt.bindLong(1, value.getUid());
    stmt.bindString(2, value.getGuid());
    stmt.bindString(3, value.getFcmToken());
    stmt.bindString(4, value.getAppId());
    stmt.bindString(5, value.getApiKey());
    // Each boolean becomes 1 or 0, and getSettings turns it back with != 0.
    stmt.bindLong(6, value.getSessionStart() ? 1 : 0);
    stmt.bindLong(7, value.getLastSessionStartMillis());
    stmt.bindLong(8, value.getInAppDuration());
    stmt.bindLong(9, value.isNewThreadBtnEnabled() ? 1 : 0);
    stmt.bindLong(10, value.getUseInitialsForUserAvatar() ? 1 : 0);
    stmt.bindLong(11, value.isInboxRightBtnEnabled() ? 1 : 0);
    stmt.bindLong(12, value.isForegroundServiceEnabled() ? 1 : 0);
    stmt.bindLong(13, value.getShouldVacuumDB() ? 1 : 0);
    stmt.bindLong(14, value.isMicrofencingEnabled() ? 1 : 0);
    stmt.bindString(15, value.getServerUrl());
    stmt.bindLong(16, value.isFirstLocationPermissionAsk() ? 1 : 0);
    stmt.bindLong(17, value.isTestMode() ? 1 : 0);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertSettings(final PulsateSettingsDBO settings) {
    // Room throws here if this blocking method is called inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateSettingsDBO.insert(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBlacklist(final PulsateBlacklistDBO blacklist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateBlacklistDBO.insert(blacklist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBlacklist(final PulsateBlacklistDBO blacklist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which this void method discards.
      __deletionAdapterOfPulsateBlacklistDBO.handle(blacklist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object updateSettings(final PulsateSettingsDBO accountSettings,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the callable as a transaction off the calling thread and resumes the
    // suspended caller when it returns or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfPulsateSettingsDBO.handle(accountSettings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertFeatureFlags(final PulsateFeatureFlagsDBO featureFlags,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A flags row with the same uid is replaced, so repeated calls leave one row per uid.
          __insertionAdapterOfPulsateFeatureFlagsDBO.insert(featureFlags);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Fails with EmptyResultSetException while no settings row is stored.
   */
  @Override
  public Single<PulsateSettingsDBO> getSettings() {
    // Only the row with uid 1 is read, so rows stored under any other uid are never returned here.
    final String _sql = "SELECT * FROM pulsate_settings WHERE uid=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<PulsateSettingsDBO>() {
      @Override
      public PulsateSettingsDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final PulsateSettingsDBO _result;
          if (_cursor.moveToFirst()) {
            // Columns are looked up by name, so their table order does not matter here, but a
            // missing column throws IllegalArgumentException.
            _result = new PulsateSettingsDBO(
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "uid")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "guid")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "fcmToken")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "appId")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "apiKey")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStart")) != 0,
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastSessionStartMillis")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "inAppDuration")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isNewThreadBtnEnabled")) != 0,
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "useInitialsForUserAvatar")) != 0,
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isInboxRightBtnEnabled")) != 0,
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isForegroundServiceEnabled")) != 0,
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "shouldVacuumDB")) != 0,
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isMicrofencingEnabled")) != 0,
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "serverUrl")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstLocationPermissionAsk")) != 0,
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isTestMode")) != 0);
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
        // The query is released only on garbage collection, because every subscription to the
        // Single reruns it.
        _statement.release();
      }
    });
  }

  /**
   * Returns null while no feature flags row is stored.
   */
  @Override
  public Object getPulsateFeatureFlags(final Continuation<? super PulsateFeatureFlagsDBO> $completion) {
    final String _sql = "SELECT * FROM pulsate_feature_flags WHERE uid=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false makes this a plain read that runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateFeatureFlagsDBO>() {
      @Override
      public PulsateFeatureFlagsDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (_cursor.moveToFirst()) {
            return new PulsateFeatureFlagsDBO(
                _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "uid")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "updateBadgesRealTime")) != 0,
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "shouldVacuumDB")) != 0);
          }
          return null;
        } finally {
          _cursor.close();
          // Unlike getSettings, the query is released right after its one run, since a suspend
          // call executes this callable only once.
          _statement.release();
        }
      }
    }, $completion);
  }
}
