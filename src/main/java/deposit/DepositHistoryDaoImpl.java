/*
 * Runs the SQL for the DepositHistory table through a Room database. It deletes one row by member
 * and depositId, by member, or every row, inserts drafts, and watches a member's rows as LiveData.
 * Each write asserts it is not inside a suspending transaction and opens its own transaction. It
 * marks the transaction successful only after the statement ran, so a throw rolls it back. Shared
 * statements are acquired before use and released in finally so Room can reuse them. Reads go
 * through HistoryQueryCallable, which turns cursor rows into ItemDraft objects.
 */
package deposit;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

import java.util.List;

/**
 * Generated Room implementation of the deposit history store.
 */
public final class DepositHistoryDaoImpl implements DepositItemStore {

    /**
     * Room backing database.
     */
    public final RoomDatabase database;

    /**
     * An insert adapter.
     */
    public final DepositHistoryInsertAdapter insertAdapter;

    /**
     * A delete all rows statement.
     */
    public final DeleteAllHistoryStatement deleteAllStatement;

    /**
     * A delete by member statement.
     */
    public final DeleteByMemberStatement deleteByMemberStatement;

    /**
     * A delete single row statement.
     */
    public final DeleteHistoryItemStatement deleteItemStatement;

    /**
     * The delete and update adapters are built here but not stored, so writes go only through the
     * insert adapter and the three statements.
     */
    public DepositHistoryDaoImpl(RDCDatabase database) {
        this.database = database;
        insertAdapter = new DepositHistoryInsertAdapter(database);
        new DepositHistoryDeleteAdapter(database);// Not kept
        new DepositHistoryUpdateAdapter(database);// Not kept
        deleteAllStatement = new DeleteAllHistoryStatement(database);
        deleteByMemberStatement = new DeleteByMemberStatement(database);
        deleteItemStatement = new DeleteHistoryItemStatement(database);
    }

    @Override
    public int countItems(long itemId, String member) {
        // Despite its name, this deletes the matching row: DeleteHistoryItemRunnable calls it to
        // remove one history row.
        // Room forbids these blocking calls inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement stmt = deleteItemStatement;
        androidx.sqlite.db.SupportSQLiteStatement statement = stmt.acquire();
        if (member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, member);
        }
        // Parameter 1 is member and 2 is depositId, in the order of DeleteHistoryItemStatement's
        // WHERE clause.
        statement.bindLong(2, itemId);
        database.beginTransaction();
        try {
            // The result is the number of rows removed, or 0 when no row has that member and id.
            int count = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return count;
        } finally {
            database.endTransaction();
            stmt.release(statement);
        }
    }

    @Override
    public void clearAll() {
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement stmt = deleteAllStatement;
        androidx.sqlite.db.SupportSQLiteStatement statement = stmt.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            stmt.release(statement);
        }
    }

    @Override
    public androidx.lifecycle.LiveData<List<ItemDraft>> observeItems(String member) {
        // Rows come back with the largest depositId first.
        String _sql = "SELECT * FROM DepositHistory WHERE member = ? ORDER BY depositId DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (member == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, member);
        }
        // The LiveData reruns the callable each time the DepositHistory table changes while it is
        // observed. false means the query runs outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{
                "DepositHistory"}, false,
                new HistoryQueryCallable(this, _statement));
    }

    @Override
    public void deleteByMember(String member) {
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement stmt = deleteByMemberStatement;
        androidx.sqlite.db.SupportSQLiteStatement statement = stmt.acquire();
        if (member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, member);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            stmt.release(statement);
        }
    }

    /**
     * INSERT OR REPLACE overwrites a row with the same key. One transaction around the list makes
     * a failure roll back every draft in it.
     */
    @Override
    public void insertDrafts(List<ItemDraft> drafts) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(drafts);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
