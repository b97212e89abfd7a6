/*
 * Stores and reads two tables of JSON strings through Room: pulsate_inbox, looked up by alias, and
 * pulsate_messages, looked up by guid plus alias. The constructor builds one insertion adapter per
 * table over the shared RoomDatabase. The insert methods run an adapter inside a write
 * transaction. The get methods bind their arguments, run a SELECT and map the first row into a
 * model object, or return null when no row matches. The four DAO operations all go through
 * CoroutinesRoom.execute, so each is a suspending call whose result reaches the caller through the
 * continuation.
 */
package com.obvora.internal.features.feed.feed.data.room;

import androidx.room.util.CursorUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO;
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;
@SuppressWarnings({"unchecked", "deprecation"})
public final class PulsateFeedDao_Impl implements PulsateFeedDao {
  // Shared by both adapters, every transaction and every query below.
  private final RoomDatabase __db;

  // Reused on every insertInbox call; it binds alias and then inboxJSON to the two placeholders,
  // in column order.
  private final EntityInsertionAdapter<PulsateInboxDBO> __insertionAdapterOfPulsateInboxDBO;

  private final EntityInsertionAdapter<PulsateMessagesDBO> __insertionAdapterOfPulsateMessagesDBO;

  public PulsateFeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateInboxDBO = new EntityInsertionAdapter<PulsateInboxDBO>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes on a key or unique constraint replaces the old
        // row instead of failing, so saving again under the same key overwrites the stored inbox.
        return "INSERT OR REPLACE INTO `pulsate_inbox` (`alias`,`inboxJSON`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateInboxDBO value) {
        // Each getter is checked for null and bound as SQL NULL; indices 1 and 2 follow the column
        // list alias, inboxJSON in createQuery.
        if (value.getAlias() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAlias());
        }
        if (value.getInboxJSON() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInboxJSON());
        }
      }
    };
    this.__insertionAdapterOfPulsateMessagesDBO = new EntityInsertionAdapter<PulsateMessagesDBO>(__db) {
      @Override
      public String createQuery() {
        // Same replace-on-conflict rule; the columns guid, alias and messagesJSON map to indices
        // 1, 2 and 3 in bind below.
        return "INSERT OR REPLACE INTO `pulsate_messages` (`guid`,`alias`,`messagesJSON`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateMessagesDBO value) {
        if (value.getGuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGuid());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlias());
        }
        if (value.getMessagesJSON() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessagesJSON());
        }
      }
    };
  }

  // Empty because every column in both tables is a plain string, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertInbox(final PulsateInboxDBO pulsateInboxDBO,
      final Continuation<? super kotlin.Unit> continuation) {
    // The true flag marks this as a transactional write; execute runs the callable and resumes the
    // continuation with its Unit result.
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the insert back before the exception reaches the continuation.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPulsateInboxDBO.insert(pulsateInboxDBO);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertMessages(final PulsateMessagesDBO pulsateMessagesDBO,
      final Continuation<? super kotlin.Unit> continuation) {
    // Same transactional write as insertInbox, aimed at the messages table.
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPulsateMessagesDBO.insert(pulsateMessagesDBO);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getInboxForAlias(final String alias, final Continuation<? super PulsateInboxDBO> continuation) {
    // Acquires a pooled query with one argument slot; the finally block below releases it once the
    // cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_inbox WHERE alias=?", 1);
    int _argIndex = 1;
    // A null alias is bound as NULL, and alias=NULL is never true in SQL, so such a call returns
    // null even if rows with a null alias exist.
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    // Passed to execute so that cancelling the coroutine can also cancel the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false marks a plain read, with no transaction wrapped around it.
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateInboxDBO>() {
      @Override
      public PulsateInboxDBO call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
        try {
          // Throws if the result lacks the column, so renaming alias or inboxJSON in the schema
          // fails here when the row is read.
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfInboxJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "inboxJSON");
          final PulsateInboxDBO _result;
          // Only the first row is mapped. An empty result gives null, so an alias that was never
          // inserted returns null, not an empty object.
          if (_cursor.moveToFirst()) {
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpInboxJSON;
            if (_cursor.isNull(_cursorIndexOfInboxJSON)) {
              _tmpInboxJSON = null;
            } else {
              _tmpInboxJSON = _cursor.getString(_cursorIndexOfInboxJSON);
            }
            _result = new PulsateInboxDBO(_tmpAlias,_tmpInboxJSON);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs even when mapping throws, so on every path the cursor is closed and the query
          // goes back to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getMessages(final String guid, final String alias,
      final Continuation<? super PulsateMessagesDBO> continuation) {
    // Two slots: guid binds to index 1 and alias to index 2, matching the order of the
    // placeholders in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pulsate_messages WHERE guid=? AND alias=?", 2);
    int _argIndex = 1;
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    _argIndex = 2;
    // As in getInboxForAlias, a null guid or alias is bound as NULL and never satisfies the
    // equality, so the call returns null.
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PulsateMessagesDBO>() {
      @Override
      public PulsateMessagesDBO call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfMessagesJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "messagesJSON");
          final PulsateMessagesDBO _result;
          // A row must match both guid and alias, and only the first match is mapped; a guid
          // stored under another alias yields null.
          if (_cursor.moveToFirst()) {
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpMessagesJSON;
            if (_cursor.isNull(_cursorIndexOfMessagesJSON)) {
              _tmpMessagesJSON = null;
            } else {
              _tmpMessagesJSON = _cursor.getString(_cursorIndexOfMessagesJSON);
            }
            _result = new PulsateMessagesDBO(_tmpGuid,_tmpAlias,_tmpMessagesJSON);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
