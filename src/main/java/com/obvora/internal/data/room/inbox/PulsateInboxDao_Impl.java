/*
 * Room-backed storage for inbox data held as JSON text. pulsate_inbox pairs an alias with an
 * inboxJSON string, and pulsate_messages stores a messagesJSON string under a guid and alias. Each
 * insert runs in its own transaction and replaces a conflicting row instead of failing. Each
 * getter binds its arguments when called and returns a Single that queries on subscription,
 * emitting the first matching row or failing with EmptyResultSetException when none exists.
 */
package com.obvora.internal.data.room.inbox;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;

import io.reactivex.rxjava3.core.Single;
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO;
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO;

import androidx.room.rxjava3.RxRoom;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;
public final class PulsateInboxDao_Impl implements PulsateInboxDao {
  /**
   * Database handle shared by both adapters and every query.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PulsateInboxDBO> __insertionAdapterOfPulsateInboxDBO;

  private final EntityInsertionAdapter<PulsateMessagesDBO> __insertionAdapterOfPulsateMessagesDBO;

  public PulsateInboxDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPulsateInboxDBO = new EntityInsertionAdapter<PulsateInboxDBO>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means saving an inbox whose key already exists overwrites the stored
        // JSON rather than failing.
        return "INSERT OR REPLACE INTO `pulsate_inbox` (`alias`,`inboxJSON`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateInboxDBO value) {
        // Placeholder 1 is alias and 2 is inboxJSON, matching the column list. Null values are
        // bound as SQL NULL.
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
        // Message rows follow the same overwrite-on-conflict rule.
        return "INSERT OR REPLACE INTO `pulsate_messages` (`guid`,`alias`,`messagesJSON`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PulsateMessagesDBO value) {
        // Binding order guid, alias, messagesJSON must match the column list in the query above.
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

  @Override
  public void insertInbox(final PulsateInboxDBO pulsateInboxDBO) {
    // Room's check against making this blocking call inside a suspending transaction, done before
    // the write starts.
    __db.assertNotSuspendingTransaction();
    // The insert commits only if it returns normally. Otherwise endTransaction in finally rolls it
    // back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPulsateInboxDBO.insert(pulsateInboxDBO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMessages(final PulsateMessagesDBO pulsateMessagesDBO) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single-row write. As with insertInbox, the JSON text is stored exactly as given, with no
      // parsing.
      __insertionAdapterOfPulsateMessagesDBO.insert(pulsateMessagesDBO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<PulsateInboxDBO> getInboxForAlias(final String alias) {
    final String _sql = "SELECT * FROM pulsate_inbox WHERE alias=?";
    // Borrows a pooled statement and binds its argument immediately, before any subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null alias binds NULL. Because alias = NULL never matches in SQL, the Single then errors
    // with EmptyResultSetException.
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    return RxRoom.createSingle(new Callable<PulsateInboxDBO>() {
      @Override
      public PulsateInboxDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Positions are resolved by name because SELECT * leaves column order to the schema.
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfInboxJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "inboxJSON");
          final PulsateInboxDBO _result;
          // Only the first row is mapped, and any further matching rows are ignored.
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
          // A Single cannot emit null, so a missing inbox is reported as an error the subscriber
          // has to handle.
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
        // The statement returns to Room's pool only when this Callable is finalized, so repeated
        // subscriptions reuse the same bound argument.
        _statement.release();
      }
    });
  }

  @Override
  public Single<PulsateMessagesDBO> getMessages(final String guid, final String alias) {
    // Both conditions must hold. For example, the right guid stored under another alias finds
    // nothing and yields EmptyResultSetException.
    final String _sql = "SELECT * FROM pulsate_messages WHERE guid=? AND alias=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    // Second placeholder. If either argument is null, its condition can never be true, and the
    // query returns no row.
    _argIndex = 2;
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    return RxRoom.createSingle(new Callable<PulsateMessagesDBO>() {
      @Override
      public PulsateMessagesDBO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final int _cursorIndexOfMessagesJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "messagesJSON");
          final PulsateMessagesDBO _result;
          // As with the inbox query, only the first matching row is turned into a model object.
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

  /**
   * No type converters are needed because every column is plain text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
