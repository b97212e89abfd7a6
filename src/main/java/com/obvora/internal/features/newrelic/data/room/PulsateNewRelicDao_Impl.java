/*
 * Stores, lists, filters and deletes rows of the pulsate_new_relic table on a RoomDatabase, and
 * also reads the current-user row, a user-data row by alias and the settings row from their own
 * tables. Each method wraps its work in a Callable and hands it to CoroutinesRoom.execute with the
 * caller's Continuation, so every operation is a suspending call. Writes pass true as the
 * transaction flag and open an explicit transaction; reads pass false plus a CancellationSignal.
 * The constructor builds the insertion adapter and three shared delete statements once, and every
 * acquire of a statement or query is matched by a release in a finally block. Reads map cursor
 * columns into DBO constructors, turning SQL NULL into Java null and integer columns into
 * booleans.
 */
package com.obvora.internal.features.newrelic.data.room;

import androidx.room.util.CursorUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.DBUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO;
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO;
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO;
import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
public final class PulsateNewRelicDao_Impl implements PulsateNewRelicDao {

    /**
     * Database that every query and statement runs against; the beginTransaction,
     * setTransactionSuccessful and endTransaction calls below all go through it.
     */
    private final RoomDatabase __db;
    /**
     * Binds a PulsateNewRelicDBO to the INSERT OR REPLACE statement; because of OR REPLACE, a row
     * that collides on a unique or primary key replaces the stored row instead of raising a
     * constraint error.
     */
    private final EntityInsertionAdapter<PulsateNewRelicDBO> __insertionAdapterOfPulsateNewRelicDBO;
    /**
     * Shared compiled statement for delete-by-uid; SharedSQLiteStatement hands out one statement
     * at a time, so every acquire must be paired with release or later callers cannot reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteNewRelicWithUid;
    /**
     * Shared statement for exact-match delete by newRelicLogType, used only by
     * deleteNewRelicWithType.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteNewRelicWithType;
    /**
     * Shared statement for the unfiltered delete, used only by deleteAllNewRelic; it has no
     * parameters to bind.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllNewRelic;

    public PulsateNewRelicDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPulsateNewRelicDBO = new EntityInsertionAdapter<PulsateNewRelicDBO>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pulsate_new_relic` (`uid`,`timeMilis`,`date`,`newRelicLog`,`newRelicLogType`) VALUES (?,?,?,?,?)";
            }

            // Bind positions 1 to 5 follow the column list in createQuery, so adding or reordering
            // a column means changing both places together.
            @Override
            public void bind(SupportSQLiteStatement stmt, PulsateNewRelicDBO value) {
                // uid is a boxed Long; the null check binds SQL NULL instead of unboxing, which
                // would throw NullPointerException.
                if (value.getUid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getUid());
                }
                // timeMilis is a primitive long, so it always binds a number and needs no null
                // branch.
                stmt.bindLong(2, value.getTimeMilis());
                // The three String columns bind SQL NULL for null values because bindString does
                // not accept a null argument.
                if (value.getDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDate());
                }
                if (value.getNewRelicLog() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getNewRelicLog());
                }
                if (value.getNewRelicLogType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNewRelicLogType());
                }
            }
        };
        this.__preparedStmtOfDeleteNewRelicWithUid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM pulsate_new_relic WHERE uid = ?";
            }
        };
        this.__preparedStmtOfDeleteNewRelicWithType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM pulsate_new_relic WHERE newRelicLogType = ?";
            }
        };
        this.__preparedStmtOfDeleteAllNewRelic = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM pulsate_new_relic";
            }
        };
    }

    /**
     * Inserts one row through the adapter inside an explicit transaction and completes with Unit;
     * if the insert throws, the exception reaches the coroutine and the transaction is rolled
     * back.
     */
    @Override
    public Object insertNewRelic(final PulsateNewRelicDBO pulsateCrashDBO,
            Continuation<? super Unit> $completion) {
        // true tells CoroutinesRoom this block is a write that runs in a transaction.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPulsateNewRelicDBO.insert(pulsateCrashDBO);
                    // Marks the transaction for commit; without this call endTransaction rolls
                    // back and the insert is lost.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // In finally so the transaction is always closed, whether the insert succeeded
                    // or threw.
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Reads every row of pulsate_new_relic; there is no WHERE or ORDER BY, so row order is
     * whatever SQLite returns, and an empty table gives an empty list rather than null.
     */
    @Override
    public Object getAllNewRelic(Continuation<? super List<PulsateNewRelicDBO>> $completion) {
        final String _sql = "SELECT `pulsate_new_relic`.`uid` AS `uid`, `pulsate_new_relic`.`timeMilis` AS `timeMilis`, `pulsate_new_relic`.`date` AS `date`, `pulsate_new_relic`.`newRelicLog` AS `newRelicLog`, `pulsate_new_relic`.`newRelicLogType` AS `newRelicLogType` FROM pulsate_new_relic";
        // Takes a pooled query object with 0 bind arguments; it must be released once the cursor
        // is done, which the finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal lets the running query be abandoned when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<List<PulsateNewRelicDBO>>() {
                    @Override
                    public List<PulsateNewRelicDBO> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false);
                        try {
                            // The list is presized to the cursor's row count, so it never grows
                            // while rows are added.
                            final List<PulsateNewRelicDBO> _result = new ArrayList<PulsateNewRelicDBO>(
                                    _cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final PulsateNewRelicDBO _item;
                                final Long _tmpUid;
                                // Columns are read by fixed position 0 to 4, which holds only
                                // because the SELECT lists uid, timeMilis, date, newRelicLog and
                                // newRelicLogType in that order; reordering the select list would
                                // silently mis-map fields.
                                if (_cursor.isNull(0)) {
                                    _tmpUid = null;
                                } else {
                                    _tmpUid = _cursor.getLong(0);
                                }
                                final long _tmpTimeMilis;
                                // timeMilis is read without a null check into a primitive; on
                                // Android's SQLite cursor a NULL value here comes back as 0.
                                _tmpTimeMilis = _cursor.getLong(1);
                                final String _tmpDate;
                                if (_cursor.isNull(2)) {
                                    _tmpDate = null;
                                } else {
                                    _tmpDate = _cursor.getString(2);
                                }
                                final String _tmpNewRelicLog;
                                if (_cursor.isNull(3)) {
                                    _tmpNewRelicLog = null;
                                } else {
                                    _tmpNewRelicLog = _cursor.getString(3);
                                }
                                final String _tmpNewRelicLogType;
                                if (_cursor.isNull(4)) {
                                    _tmpNewRelicLogType = null;
                                } else {
                                    _tmpNewRelicLogType = _cursor.getString(4);
                                }
                                // Constructor arguments follow the column order: uid, timeMilis,
                                // date, newRelicLog, newRelicLogType.
                                _item = new PulsateNewRelicDBO(_tmpUid, _tmpTimeMilis, _tmpDate, _tmpNewRelicLog, _tmpNewRelicLogType);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Closing the cursor and releasing the query in finally returns both
                            // even when mapping a row throws.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, $completion);
    }

    /**
     * Returns rows whose newRelicLogType contains type as a substring: SQL concatenation wraps the
     * bound value in % on both sides, so type "crash" gives the pattern %crash%, which matches
     * "app_crash_log". SQLite LIKE is case-insensitive for ASCII by default, and % or _ inside
     * type act as wildcards. A null type makes the concatenation NULL, so LIKE matches nothing and
     * the result is an empty list.
     */
    @Override
    public Object getAllNewRelicWithType(final String type,
            Continuation<? super List<PulsateNewRelicDBO>> $completion) {
        // SELECT * leaves the column order up to the table definition, which is why the loop below
        // looks indexes up by name instead of using fixed positions.
        final String _sql = "SELECT * FROM pulsate_new_relic WHERE newRelicLogType LIKE '%' || ? || '%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Index 1 is the single ? in the query; the null branch binds SQL NULL rather than passing
        // null to bindString.
        int _argIndex = 1;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<List<PulsateNewRelicDBO>>() {
                    @Override
                    public List<PulsateNewRelicDBO> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false);
                        try {
                            // column indexes looked up by column name
                            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                            final int _cursorIndexOfTimeMilis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMilis");
                            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                            final int _cursorIndexOfNewRelicLog = CursorUtil.getColumnIndexOrThrow(_cursor, "newRelicLog");
                            final int _cursorIndexOfNewRelicLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "newRelicLogType");
                            final List<PulsateNewRelicDBO> _result = new ArrayList<PulsateNewRelicDBO>(
                                    _cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final PulsateNewRelicDBO _item;
                                final Long _tmpUid;
                                if (_cursor.isNull(_cursorIndexOfUid)) {
                                    _tmpUid = null;
                                } else {
                                    _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                                }
                                final long _tmpTimeMilis;
                                // As in getAllNewRelic, timeMilis is read into a primitive with no
                                // null branch, while the other four columns map SQL NULL to null.
                                _tmpTimeMilis = _cursor.getLong(_cursorIndexOfTimeMilis);
                                final String _tmpDate;
                                if (_cursor.isNull(_cursorIndexOfDate)) {
                                    _tmpDate = null;
                                } else {
                                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                                }
                                final String _tmpNewRelicLog;
                                if (_cursor.isNull(_cursorIndexOfNewRelicLog)) {
                                    _tmpNewRelicLog = null;
                                } else {
                                    _tmpNewRelicLog = _cursor.getString(_cursorIndexOfNewRelicLog);
                                }
                                final String _tmpNewRelicLogType;
                                if (_cursor.isNull(_cursorIndexOfNewRelicLogType)) {
                                    _tmpNewRelicLogType = null;
                                } else {
                                    _tmpNewRelicLogType = _cursor.getString(_cursorIndexOfNewRelicLogType);
                                }
                                // Same constructor argument order as getAllNewRelic, so both
                                // readers produce identical DBOs for the same row.
                                _item = new PulsateNewRelicDBO(_tmpUid, _tmpTimeMilis, _tmpDate, _tmpNewRelicLog, _tmpNewRelicLogType);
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

    /**
     * Deletes the row whose uid equals index; when no row matches, zero rows are deleted and the
     * call still completes normally, because the count returned by executeUpdateDelete is
     * discarded.
     */
    @Override
    public Object deleteNewRelicWithUid(final long index,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired and bound before the transaction opens; it is released
                // only after endTransaction in the finally block, so it returns to the shared pool
                // even when the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewRelicWithUid.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, index);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // Without this call endTransaction would roll the delete back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteNewRelicWithUid.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Deletes by exact equality on newRelicLogType, unlike the substring LIKE in
     * getAllNewRelicWithType: type "crash" removes rows typed exactly "crash" but leaves
     * "app_crash_log", which the getter would return. A null type binds NULL, and "= NULL" is
     * never true in SQL, so nothing is deleted.
     */
    @Override
    public Object deleteNewRelicWithType(final String type,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewRelicWithType.acquire();
                int _argIndex = 1;
                if (type == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, type);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Ending the transaction before releasing keeps the statement checked out
                    // until the transaction is closed.
                    __db.endTransaction();
                    __preparedStmtOfDeleteNewRelicWithType.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removes every row of pulsate_new_relic in one statement; on an empty table it deletes
     * nothing and completes normally.
     */
    @Override
    public Object deleteAllNewRelic(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement has no parameters, so it goes straight from acquire to execution
                // with nothing to bind.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNewRelic.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAllNewRelic.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Reads the first row of pulsate_current_user, or null when the table is empty; the query has
     * no WHERE or ORDER BY, so if several rows exist it does not fix which one comes first.
     */
    @Override
    public Object getCurrentUser(Continuation<? super PulsateCurrentUserDBO> $completion) {
        final String _sql = "SELECT `pulsate_current_user`.`uid` AS `uid`, `pulsate_current_user`.`alias` AS `alias` FROM pulsate_current_user";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<PulsateCurrentUserDBO>() {
                    @Override
                    public PulsateCurrentUserDBO call() throws Exception {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false);
                        try {
                            final PulsateCurrentUserDBO _result;
                            // moveToFirst returns false on an empty cursor, which is the only path
                            // to a null result.
                            if (_cursor.moveToFirst()) {
                                final long _tmpUid;
                                // uid is read into a primitive long by position 0 with no null
                                // check; alias at position 1 maps SQL NULL to null.
                                _tmpUid = _cursor.getLong(0);
                                final String _tmpAlias;
                                if (_cursor.isNull(1)) {
                                    _tmpAlias = null;
                                } else {
                                    _tmpAlias = _cursor.getString(1);
                                }
                                _result = new PulsateCurrentUserDBO(_tmpUid, _tmpAlias);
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

    /**
     * Returns the first row of pulsate_user_data whose alias equals alias exactly, or null when
     * none matches. A null alias binds NULL, and "alias = NULL" matches no row, so the result is
     * null.
     */
    @Override
    public Object getUserDataForAlias(final String alias,
            Continuation<? super PulsateUserDataDBO> $completion) {
        final String _sql = "SELECT * FROM pulsate_user_data WHERE alias=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (alias == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, alias);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<PulsateUserDataDBO>() {
                    @Override
                    public PulsateUserDataDBO call() throws Exception {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false);
                        try {
                            // column indexes looked up by column name
                            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
                            // Every column named here must exist in the table or
                            // getColumnIndexOrThrow throws before any row is read.
                            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
                            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                            final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
                            final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
                            final int _cursorIndexOfIsAuthorized = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthorized");
                            final int _cursorIndexOfIsLocationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationEnabled");
                            final int _cursorIndexOfIsGeofenceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isGeofenceEnabled");
                            final int _cursorIndexOfIsBeaconEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isBeaconEnabled");
                            final int _cursorIndexOfSendLocationWithBeacons = CursorUtil.getColumnIndexOrThrow(_cursor, "sendLocationWithBeacons");
                            final int _cursorIndexOfIsInAppEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isInAppEnabled");
                            final int _cursorIndexOfIsPushEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPushEnabled");
                            final PulsateUserDataDBO _result;
                            // Only the first matching row is mapped; further rows with the same
                            // alias are ignored.
                            if (_cursor.moveToFirst()) {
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
                                // The eight flag columns are stored as integers and become
                                // booleans by comparing with 0, so 1 gives true, 0 gives false and
                                // any other non-zero value also gives true.
                                final boolean _tmpPrivacy;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfPrivacy);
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
                                // Arguments are matched to the constructor by position only; the
                                // first eight are all Strings, so swapping two of them would
                                // compile without error and silently store fields in the wrong
                                // properties.
                                _result = new PulsateUserDataDBO(_tmpAlias, _tmpFirstName, _tmpLastName, _tmpEmail, _tmpPhoneNumber, _tmpAvatar, _tmpGender, _tmpAge, _tmpPrivacy, _tmpIsAuthorized, _tmpIsLocationEnabled, _tmpIsGeofenceEnabled, _tmpIsBeaconEnabled, _tmpSendLocationWithBeacons, _tmpIsInAppEnabled, _tmpIsPushEnabled);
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

    /**
     * Reads the first row of pulsate_settings, or null when the table is empty; columns are read
     * by fixed positions 0 to 16, which follow the order of the select list.
     */
    @Override
    public Object getPulsateSettings(Continuation<? super PulsateSettingsDBO> $completion) {
        final String _sql = "SELECT `pulsate_settings`.`uid` AS `uid`, `pulsate_settings`.`guid` AS `guid`, `pulsate_settings`.`fcmToken` AS `fcmToken`, `pulsate_settings`.`appId` AS `appId`, `pulsate_settings`.`apiKey` AS `apiKey`, `pulsate_settings`.`sessionStart` AS `sessionStart`, `pulsate_settings`.`lastSessionStartMillis` AS `lastSessionStartMillis`, `pulsate_settings`.`inAppDuration` AS `inAppDuration`, `pulsate_settings`.`isNewThreadBtnEnabled` AS `isNewThreadBtnEnabled`, `pulsate_settings`.`useInitialsForUserAvatar` AS `useInitialsForUserAvatar`, `pulsate_settings`.`isInboxRightBtnEnabled` AS `isInboxRightBtnEnabled`, `pulsate_settings`.`isForegroundServiceEnabled` AS `isForegroundServiceEnabled`, `pulsate_settings`.`shouldVacuumDB` AS `shouldVacuumDB`, `pulsate_settings`.`isMicrofencingEnabled` AS `isMicrofencingEnabled`, `pulsate_settings`.`serverUrl` AS `serverUrl`, `pulsate_settings`.`isFirstLocationPermissionAsk` AS `isFirstLocationPermissionAsk`, `pulsate_settings`.`isTestMode` AS `isTestMode` FROM pulsate_settings";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
                new Callable<PulsateSettingsDBO>() {
                    @Override
                    public PulsateSettingsDBO call() throws Exception {
                        final Cursor _cursor = DBUtil.query(__db, _statement, false);
                        try {
                            final PulsateSettingsDBO _result;
                            if (_cursor.moveToFirst()) {
                                final long _tmpUid;
                                // uid at position 0 is a primitive long read without a null check;
                                // the String columns guid, fcmToken, appId, apiKey and serverUrl
                                // map SQL NULL to null.
                                _tmpUid = _cursor.getLong(0);
                                final String _tmpGuid;
                                if (_cursor.isNull(1)) {
                                    _tmpGuid = null;
                                } else {
                                    _tmpGuid = _cursor.getString(1);
                                }
                                final String _tmpFcmToken;
                                if (_cursor.isNull(2)) {
                                    _tmpFcmToken = null;
                                } else {
                                    _tmpFcmToken = _cursor.getString(2);
                                }
                                final String _tmpAppId;
                                if (_cursor.isNull(3)) {
                                    _tmpAppId = null;
                                } else {
                                    _tmpAppId = _cursor.getString(3);
                                }
                                final String _tmpApiKey;
                                if (_cursor.isNull(4)) {
                                    _tmpApiKey = null;
                                } else {
                                    _tmpApiKey = _cursor.getString(4);
                                }
                                final boolean _tmpSessionStart;
                                final int _tmp;
                                // sessionStart is stored as an integer; 0 gives false and any
                                // other value gives true, the same rule used for every boolean
                                // column below.
                                _tmp = _cursor.getInt(5);
                                _tmpSessionStart = _tmp != 0;
                                final long _tmpLastSessionStartMillis;
                                // lastSessionStartMillis and inAppDuration are read straight into
                                // a long and an int with no conversion or null handling.
                                _tmpLastSessionStartMillis = _cursor.getLong(6);
                                final int _tmpInAppDuration;
                                _tmpInAppDuration = _cursor.getInt(7);
                                final boolean _tmpIsNewThreadBtnEnabled;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(8);
                                _tmpIsNewThreadBtnEnabled = _tmp_1 != 0;
                                final boolean _tmpUseInitialsForUserAvatar;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(9);
                                _tmpUseInitialsForUserAvatar = _tmp_2 != 0;
                                final boolean _tmpIsInboxRightBtnEnabled;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(10);
                                _tmpIsInboxRightBtnEnabled = _tmp_3 != 0;
                                final boolean _tmpIsForegroundServiceEnabled;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(11);
                                _tmpIsForegroundServiceEnabled = _tmp_4 != 0;
                                final boolean _tmpShouldVacuumDB;
                                final int _tmp_5;
                                _tmp_5 = _cursor.getInt(12);
                                _tmpShouldVacuumDB = _tmp_5 != 0;
                                final boolean _tmpIsMicrofencingEnabled;
                                final int _tmp_6;
                                _tmp_6 = _cursor.getInt(13);
                                _tmpIsMicrofencingEnabled = _tmp_6 != 0;
                                final String _tmpServerUrl;
                                // serverUrl sits at position 14, between the boolean columns, so
                                // it is the only nullable String after position 4.
                                if (_cursor.isNull(14)) {
                                    _tmpServerUrl = null;
                                } else {
                                    _tmpServerUrl = _cursor.getString(14);
                                }
                                final boolean _tmpIsFirstLocationPermissionAsk;
                                final int _tmp_7;
                                _tmp_7 = _cursor.getInt(15);
                                _tmpIsFirstLocationPermissionAsk = _tmp_7 != 0;
                                final boolean _tmpIsTestMode;
                                final int _tmp_8;
                                _tmp_8 = _cursor.getInt(16);
                                _tmpIsTestMode = _tmp_8 != 0;
                                // The 17 arguments follow the select list order; the constructor
                                // must keep the same parameter order, since most of the booleans
                                // share a type and a swap would compile.
                                _result = new PulsateSettingsDBO(_tmpUid, _tmpGuid, _tmpFcmToken, _tmpAppId, _tmpApiKey, _tmpSessionStart, _tmpLastSessionStartMillis, _tmpInAppDuration, _tmpIsNewThreadBtnEnabled, _tmpUseInitialsForUserAvatar, _tmpIsInboxRightBtnEnabled, _tmpIsForegroundServiceEnabled, _tmpShouldVacuumDB, _tmpIsMicrofencingEnabled, _tmpServerUrl, _tmpIsFirstLocationPermissionAsk, _tmpIsTestMode);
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

    /**
     * Returns an empty list because every column read or written here maps directly to long, int,
     * String or an integer-coded boolean, so no type converter classes are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
