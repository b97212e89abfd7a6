/*
 * Stores and reads the SDK's local user state in a Room-managed SQLite database: the active user's
 * uid and alias, per-alias profile data with its boolean settings, recorded user actions, and
 * pending key/value user updates. All statements run on the one shared `__db`. Writes go through
 * insertion or update adapters, or through shared delete statements, each inside a
 * begin/commit/end transaction block. Reads bind their arguments up front, then map cursor rows
 * into DBO objects inside a suspending `CoroutinesRoom.execute` callable. `createActiveUserData`
 * instead runs the interface's default logic inside `withTransaction`, calling back into these
 * same methods.
 */
package com.obvora.internal.data.room.user;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvora.internal.data.room.PulsateAppDatabaseConverters;
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO;
import com.obvora.internal.data.room.user.models.PulsateUserActionDBO;
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO;
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every method returns `Object` and takes a `Continuation`, so Kotlin callers see suspend
 * functions; the result arrives through `$completion`, not the Java return value.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PulsateUserDao_Impl implements PulsateUserDao {
  // Every adapter, shared statement and query below is bound to this database, and every
  // transaction begins and ends on it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every `insertCurrentUser` call, so the insert SQL
  // is not rebuilt on each write.
  private final EntityInsertionAdapter<PulsateCurrentUserDBO> __insertionAdapterOfPulsateCurrentUserDBO;

  // Used only by `insertUserData`; the update path for the same table goes through
  // `__updateAdapterOfPulsateUserDataDBO` instead.
  private final EntityInsertionAdapter<PulsateUserDataDBO> __insertionAdapterOfPulsateUserDataDBO;

  // Serializes the action's `occurredAtList` through the shared converter object before binding,
  // so the list is stored in a single text column.
  private final EntityInsertionAdapter<PulsateUserActionDBO> __insertionAdapterOfPulsateUserActionDBO;

  // Writes one pending update row per call; `getUserUpdates` reads them back and
  // `deleteAllUserUpdates` clears them.
  private final EntityInsertionAdapter<PulsateUserUpdateDBO> __insertionAdapterOfPulsateUserUpdateDBO;

  // Matches the existing row by alias and rewrites every column, so it changes nothing when no row
  // carries that alias.
  private final EntityDeletionOrUpdateAdapter<PulsateUserDataDBO> __updateAdapterOfPulsateUserDataDBO;

  // One reusable statement; `acquire` hands it out and `release` must return it, which the delete
  // method does in its `finally` block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserActions;

  // Same acquire/release contract as `__preparedStmtOfDeleteAllUserActions`, but for the update
  // table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserUpdates;

  // All adapters are bound to the same `__db` here, so the constructor must run before any DAO
  // method; nothing is executed yet, only the SQL and bind rules are defined.
  public PulsateUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateCurrentUserDBO = new EntityInsertionAdapter<PulsateCurrentUserDBO>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns a uid of 0 into NULL and keeps any other value, so uid 0 is written
        // as NULL while uid 7 is written as 7; OR REPLACE deletes a conflicting row before
        // inserting.
        return "INSERT OR REPLACE INTO `pulsate_current_user` (`uid`,`alias`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateCurrentUserDBO value) {
        // uid is a primitive, so it is always bound as a number and never as NULL; the `nullif` in
        // the SQL handles the zero case.
        stmt.bindLong(1, value.getUid());
        if (value.getAlias() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlias());
        }
      }
    };
    this.__insertionAdapterOfPulsateUserDataDBO = new EntityInsertionAdapter<PulsateUserDataDBO>(__db) {
      @Override
      public String createQuery() {
        // The sixteen placeholders follow the column list exactly, so the bind indexes 1 to 16
        // below must stay in this order if a column is added or moved.
        return "INSERT OR REPLACE INTO `pulsate_user_data` (`alias`,`firstName`,`lastName`,`email`,`phoneNumber`,`avatar`,`gender`,`age`,`privacy`,`isAuthorized`,`isLocationEnabled`,`isGeofenceEnabled`,`isBeaconEnabled`,`sendLocationWithBeacons`,`isInAppEnabled`,`isPushEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateUserDataDBO value) {
        // Each nullable string binds SQL NULL when absent, because binding a Java null string is
        // not done here; index 1 is alias, 8 is age.
        if (value.getAlias() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAlias());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoneNumber());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatar());
        }
        if (value.getGender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGender());
        }
        if (value.getAge() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAge());
        }
        // Booleans are stored as integers, 1 for true and 0 for false; for example privacy true
        // binds 1 at index 9, and `getUserDataForAlias` reads it back with a non-zero test.
        final int _tmp = value.getPrivacy() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1 = value.isAuthorized() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2 = value.isLocationEnabled() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3 = value.isGeofenceEnabled() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4 = value.isBeaconEnabled() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5 = value.getSendLocationWithBeacons() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6 = value.isInAppEnabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7 = value.isPushEnabled() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
      }
    };
    this.__insertionAdapterOfPulsateUserActionDBO = new EntityInsertionAdapter<PulsateUserActionDBO>(__db) {
      @Override
      public String createQuery() {
        // Unlike the current-user insert, uid here goes in as given with no `nullif`, so a null
        // uid is stored as NULL and a 0 uid is stored as 0.
        return "INSERT OR REPLACE INTO `pulsate_user_action` (`uid`,`guid`,`action`,`type`,`occurredAtList`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateUserActionDBO value) {
        // uid is a boxed `Long`, so a missing value is bound as NULL at index 1 instead of failing
        // on unboxing.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUid());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        if (value.getAction() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAction());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        // The list becomes one string through the converter; if the converter yields null, index 5
        // is bound as NULL, and reads pass that NULL back to `fromStringNonNull`.
        final String _tmp = PulsateAppDatabaseConverters.INSTANCE.fromArrayListNonNull(value.getOccurredAtList());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__insertionAdapterOfPulsateUserUpdateDBO = new EntityInsertionAdapter<PulsateUserUpdateDBO>(__db) {
      @Override
      public String createQuery() {
        // The column is spelled `occuredAt`; the select in `getUserUpdates` uses the same
        // spelling, so both must change together.
        return "INSERT OR REPLACE INTO `pulsate_user_update` (`key`,`type`,`value`,`valueType`,`occuredAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateUserUpdateDBO value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getValueType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValueType());
        }
        // `occuredAt` is a primitive long, so it is always bound as a number and index 5 is never
        // NULL on this path.
        stmt.bindLong(5, value.getOccuredAt());
      }
    };
    this.__updateAdapterOfPulsateUserDataDBO = new EntityDeletionOrUpdateAdapter<PulsateUserDataDBO>(__db) {
      @Override
      public String createQuery() {
        // `OR ABORT` makes a constraint violation abort the statement; the WHERE clause uses alias
        // as the row key, bound as the seventeenth parameter.
        return "UPDATE OR ABORT `pulsate_user_data` SET `alias` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`phoneNumber` = ?,`avatar` = ?,`gender` = ?,`age` = ?,`privacy` = ?,`isAuthorized` = ?,`isLocationEnabled` = ?,`isGeofenceEnabled` = ?,`isBeaconEnabled` = ?,`sendLocationWithBeacons` = ?,`isInAppEnabled` = ?,`isPushEnabled` = ? WHERE `alias` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateUserDataDBO value) {
        // Parameters 1 to 16 are bound exactly as in the insert adapter, with the same null
        // handling and 1/0 booleans.
        if (value.getAlias() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAlias());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhoneNumber());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatar());
        }
        if (value.getGender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGender());
        }
        if (value.getAge() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAge());
        }
        final int _tmp = value.getPrivacy() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1 = value.isAuthorized() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2 = value.isLocationEnabled() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3 = value.isGeofenceEnabled() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4 = value.isBeaconEnabled() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5 = value.getSendLocationWithBeacons() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6 = value.isInAppEnabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7 = value.isPushEnabled() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        // Index 17 feeds the WHERE clause with the same alias as index 1, so the row keeps its
        // alias; when alias is null, `alias = NULL` is never true in SQL and no row is updated.
        if (value.getAlias() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAlias());
        }
      }
    };
    this.__preparedStmtOfDeleteAllUserActions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed in one statement.
        final String _query = "DELETE FROM pulsate_user_action";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllUserUpdates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pulsate_user_update";
        return _query;
      }
    };
  }

  // Reports no converter classes for the database to supply; the conversions used here go through
  // `PulsateAppDatabaseConverters.INSTANCE` directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object createActiveUserData(final Continuation<? super PulsateUserDataDBO> $completion) {
    // Runs the interface's default implementation inside a database transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      // Passing this instance lets the default body call this class's reads and writes, whose own
      // begin/end calls then nest inside the outer transaction, so its steps commit or roll back
      // together.
      return PulsateUserDao.DefaultImpls.createActiveUserData(PulsateUserDao_Impl.this, __cont);
    }, $completion);
  }

  @Override
  public Object deleteAllUserActions(final Continuation<? super Unit> $completion) {
    // `true` marks this as a transactional write for Room's coroutine dispatch; the callable
    // itself still opens and closes its own transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken before the transaction begins and returned in `finally`, so it is
        // released even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUserActions.acquire();
        __db.beginTransaction();
        try {
          // The affected-row count is discarded, so an already empty table completes with `Unit`
          // just like a full one.
          _stmt.executeUpdateDelete();
          // Without this mark, `endTransaction` in `finally` would roll the delete back; it is
          // reached only when the delete did not throw.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction is ended before the statement is released, so a failed delete is
          // rolled back and the statement still goes back for reuse.
          __db.endTransaction();
          __preparedStmtOfDeleteAllUserActions.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllUserUpdates(final Continuation<? super Unit> $completion) {
    // Same flow as `deleteAllUserActions`: acquire the shared statement, delete in a transaction,
    // then end the transaction and release the statement.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUserUpdates.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllUserUpdates.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getActiveUserAlias(final Continuation<? super PulsateCurrentUserDBO> $completion) {
    // The columns are listed explicitly, so the cursor positions are fixed: uid at 0 and alias at
    // 1, which the mapping below reads by index.
    final String _sql = "SELECT `pulsate_current_user`.`uid` AS `uid`, `pulsate_current_user`.`alias` AS `alias` FROM pulsate_current_user";
    // The query object is pooled; the 0 says there are no arguments to bind, and it is handed back
    // with `release` in the callable's `finally`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room ties this signal to the coroutine, so cancelling the caller can abort the running
    // query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateCurrentUserDBO>() {
      @Override
      public PulsateCurrentUserDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final PulsateCurrentUserDBO _result;
          // Only the first row is read; any further rows are ignored, and an empty table makes the
          // method resolve to null.
          if(_cursor.moveToFirst()) {
            final long _tmpUid;
            // uid is read as a primitive long with no null check, unlike alias which is checked
            // with `isNull` first.
            _tmpUid = _cursor.getLong(0);
            final String _tmpAlias;
            if (_cursor.isNull(1)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(1);
            }
            _result = new PulsateCurrentUserDBO(_tmpUid,_tmpAlias);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query both happen in `finally`, so a
          // mapping error does not leak either one.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUserAction(final String guid, final String action, final String type,
      final Continuation<? super PulsateUserActionDBO> $completion) {
    // Equality against a NULL argument is never true in SQL, so passing null for guid, action or
    // type makes this return null; `LIMIT 1` caps the result at one row.
    final String _sql = "SELECT * FROM pulsate_user_action WHERE guid=? AND `action`=? AND type=? LIMIT 1";
    // The 3 must match the number of placeholders, which are filled as 1 guid, 2 action, 3 type
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null guid binds SQL NULL, which with the `=` test above matches no row, so the lookup
    // resolves to null.
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    _argIndex = 2;
    if (action == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, action);
    }
    _argIndex = 3;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateUserActionDBO>() {
      @Override
      public PulsateUserActionDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // `SELECT *` leaves column order to the table layout, so each index is looked up by
          // name, and a missing column throws instead of reading the wrong field.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfOccurredAtList = CursorUtil.getColumnIndexOrThrow(_cursor, "occurredAtList");
          final PulsateUserActionDBO _result;
          if(_cursor.moveToFirst()) {
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final String _tmpAction;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmpAction = null;
            } else {
              _tmpAction = _cursor.getString(_cursorIndexOfAction);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOccurredAtList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOccurredAtList);
            }
            // The stored text goes back through the converter, including the case where the column
            // held NULL and `_tmp` is null.
            final List<String> _tmpOccurredAtList = PulsateAppDatabaseConverters.INSTANCE.fromStringNonNull(_tmp);
            _result = new PulsateUserActionDBO(_tmpUid,_tmpGuid,_tmpAction,_tmpType,_tmpOccurredAtList);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUserActions(final Continuation<? super List<PulsateUserActionDBO>> $completion) {
    // Returns every stored action; the explicit column list fixes the cursor positions 0 to 4 read
    // below.
    final String _sql = "SELECT `pulsate_user_action`.`uid` AS `uid`, `pulsate_user_action`.`guid` AS `guid`, `pulsate_user_action`.`action` AS `action`, `pulsate_user_action`.`type` AS `type`, `pulsate_user_action`.`occurredAtList` AS `occurredAtList` FROM pulsate_user_action";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateUserActionDBO>>() {
      @Override
      public List<PulsateUserActionDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // The list is presized to the row count, so it does not have to grow while rows are
          // added.
          final List<PulsateUserActionDBO> _result = new ArrayList<PulsateUserActionDBO>(_cursor.getCount());
          // `moveToNext` starts before the first row, so each row is visited once; an empty table
          // returns an empty list, never null.
          while(_cursor.moveToNext()) {
            final PulsateUserActionDBO _item;
            final Long _tmpUid;
            if (_cursor.isNull(0)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(0);
            }
            final String _tmpGuid;
            if (_cursor.isNull(1)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(1);
            }
            final String _tmpAction;
            if (_cursor.isNull(2)) {
              _tmpAction = null;
            } else {
              _tmpAction = _cursor.getString(2);
            }
            final String _tmpType;
            if (_cursor.isNull(3)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(3);
            }
            final String _tmp;
            if (_cursor.isNull(4)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(4);
            }
            final List<String> _tmpOccurredAtList = PulsateAppDatabaseConverters.INSTANCE.fromStringNonNull(_tmp);
            _item = new PulsateUserActionDBO(_tmpUid,_tmpGuid,_tmpAction,_tmpType,_tmpOccurredAtList);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUserDataForAlias(final String alias,
      final Continuation<? super PulsateUserDataDBO> $completion) {
    // There is no `LIMIT`, but only the first matching row is mapped; a null alias binds NULL and
    // matches nothing, giving null.
    final String _sql = "SELECT * FROM pulsate_user_data WHERE alias=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateUserDataDBO>() {
      @Override
      public PulsateUserDataDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          // The boolean columns are located by name because of `SELECT *`, and each is read as an
          // int then converted below.
          final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
          final int _cursorIndexOfIsAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthorized");
          final int _cursorIndexOfIsLocationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationEnabled");
          final int _cursorIndexOfIsGeofenceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isGeofenceEnabled");
          final int _cursorIndexOfIsBeaconEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBeaconEnabled");
          final int _cursorIndexOfSendLocationWithBeacons = CursorUtil.getColumnIndexOrThrow(_cursor, "sendLocationWithBeacons");
          final int _cursorIndexOfIsInAppEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isInAppEnabled");
          final int _cursorIndexOfIsPushEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPushEnabled");
          final PulsateUserDataDBO _result;
          if(_cursor.moveToFirst()) {
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getString(_cursorIndexOfAge);
            }
            final boolean _tmpPrivacy;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPrivacy);
            // Any non-zero value reads as true, so a stored 1 gives true, a 2 also gives true, and
            // only 0 gives false.
            _tmpPrivacy = _tmp != 0;
            final boolean _tmpIsAuthorized;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAuthorized);
            _tmpIsAuthorized = _tmp_1 != 0;
            final boolean _tmpIsLocationEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocationEnabled);
            _tmpIsLocationEnabled = _tmp_2 != 0;
            final boolean _tmpIsGeofenceEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsGeofenceEnabled);
            _tmpIsGeofenceEnabled = _tmp_3 != 0;
            final boolean _tmpIsBeaconEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsBeaconEnabled);
            _tmpIsBeaconEnabled = _tmp_4 != 0;
            final boolean _tmpSendLocationWithBeacons;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSendLocationWithBeacons);
            _tmpSendLocationWithBeacons = _tmp_5 != 0;
            final boolean _tmpIsInAppEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsInAppEnabled);
            _tmpIsInAppEnabled = _tmp_6 != 0;
            final boolean _tmpIsPushEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsPushEnabled);
            _tmpIsPushEnabled = _tmp_7 != 0;
            _result = new PulsateUserDataDBO(_tmpAlias,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhoneNumber,_tmpAvatar,_tmpGender,_tmpAge,_tmpPrivacy,_tmpIsAuthorized,_tmpIsLocationEnabled,_tmpIsGeofenceEnabled,_tmpIsBeaconEnabled,_tmpSendLocationWithBeacons,_tmpIsInAppEnabled,_tmpIsPushEnabled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUserUpdates(final Continuation<? super List<PulsateUserUpdateDBO>> $completion) {
    // Returns all pending updates in the order the cursor yields them; no ORDER BY is given, so
    // callers should not rely on time order.
    final String _sql = "SELECT `pulsate_user_update`.`key` AS `key`, `pulsate_user_update`.`type` AS `type`, `pulsate_user_update`.`value` AS `value`, `pulsate_user_update`.`valueType` AS `valueType`, `pulsate_user_update`.`occuredAt` AS `occuredAt` FROM pulsate_user_update";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PulsateUserUpdateDBO>>() {
      @Override
      public List<PulsateUserUpdateDBO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final List<PulsateUserUpdateDBO> _result = new ArrayList<PulsateUserUpdateDBO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PulsateUserUpdateDBO _item;
            final String _tmpKey;
            if (_cursor.isNull(0)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(0);
            }
            final String _tmpType;
            if (_cursor.isNull(1)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(1);
            }
            final String _tmpValue;
            if (_cursor.isNull(2)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(2);
            }
            final String _tmpValueType;
            if (_cursor.isNull(3)) {
              _tmpValueType = null;
            } else {
              _tmpValueType = _cursor.getString(3);
            }
            final long _tmpOccuredAt;
            // Read as a primitive long with no `isNull` check, matching the insert adapter, which
            // never binds NULL at this position.
            _tmpOccuredAt = _cursor.getLong(4);
            _item = new PulsateUserUpdateDBO(_tmpKey,_tmpType,_tmpValue,_tmpValueType,_tmpOccuredAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertCurrentUser(final PulsateCurrentUserDBO pulsateCurrentUserDBO,
      final Continuation<? super Unit> $completion) {
    // Runs through the insertion adapter inside its own transaction; `true` marks it as a write
    // for Room's coroutine dispatch.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // OR REPLACE means a row that conflicts on a unique key is replaced rather than failing
          // the insert.
          __insertionAdapterOfPulsateCurrentUserDBO.insert(pulsateCurrentUserDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertUserAction(final PulsateUserActionDBO pulsateUserActionDBO,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A conflicting row is replaced, so re-inserting an action with the same key overwrites
          // its stored `occurredAtList`.
          __insertionAdapterOfPulsateUserActionDBO.insert(pulsateUserActionDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertUserData(final PulsateUserDataDBO pulsateUserDataDBO,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Inserts or replaces the whole profile row; unlike `updateUserData`, it also creates
          // the row when no row for this alias exists.
          __insertionAdapterOfPulsateUserDataDBO.insert(pulsateUserDataDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertUserUpdate(final PulsateUserUpdateDBO pulsateUserUpdateDBO,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each call adds or replaces one pending update; these stay until `deleteAllUserUpdates`
          // clears the table.
          __insertionAdapterOfPulsateUserUpdateDBO.insert(pulsateUserUpdateDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateUserData(final PulsateUserDataDBO pulsateUserDataDBO,
      final Continuation<? super Unit> $completion) {
    // Same transaction pattern as the inserts, but it rewrites an existing row instead of adding
    // one.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // `handle` runs the UPDATE matched on alias; its affected-row count is not returned, so
          // an update that matched nothing also completes with `Unit`.
          __updateAdapterOfPulsateUserDataDBO.handle(pulsateUserDataDBO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
