/*
 * Room data access for deposits. Deletes, record inserts and record updates each run in their own
 * transaction. observeByMember returns LiveData whose loader reads Deposit rows and then calls
 * fillItems to attach DepositItem rows grouped by member. Each write first asserts it is not
 * inside a suspending transaction, then begins a transaction, marks it successful only after the
 * work returns, and ends it in finally, so an exception rolls the write back. Pooled statements
 * are acquired before the transaction and released after it ends, so they go back for reuse even
 * when the write fails.
 */
package deposit;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.RDCDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;


public final class DepositDao extends DepositDaoBase {
    /**
     * Database every method here works on; DepositWithItemsLoader also reads it to open its
     * transaction and run its query.
     */
    public final RoomDatabase database;
    /**
     * Record helpers are built once per DAO and reused by insert and update without any acquire or
     * release step.
     */
    public final DepositInserter depositInserter;
    public final DepositUpdater depositUpdater;
    /**
     * Pooled delete statements; each call acquires one and releases it in finally.
     */
    public final DeleteMemberStatement deleteMemberStatement;
    public final DeleteAllStatement deleteAllStatement;

    public DepositDao(final RDCDatabase __db) {
        this.database = __db;
        this.depositInserter = new DepositInserter(__db);
        new DepositImageAdapter(__db);
        this.depositUpdater = new DepositUpdater(__db);
        this.deleteMemberStatement = new DeleteMemberStatement(__db);
        this.deleteAllStatement = new DeleteAllStatement(__db);
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction begins; releasing it in finally hands it back even when
        // the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByMember(final String member) {
        this.database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.deleteMemberStatement.acquire();
        // Parameters are 1-based; a null member is bound as SQL NULL rather than skipped.
        if (member == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, member);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteMemberStatement.release(_stmt);
        }
    }

    @Override
    public androidx.lifecycle.LiveData observeByMember(final String member) {
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM Deposit WHERE member = ?", 1);
        // With a null member the WHERE clause becomes member = NULL, which is never true in SQL,
        // so no Deposit row matches.
        if (member == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, member);
        }
        // Tracks both DepositItem and Deposit, so a change to either table re-runs the loader, and
        // true runs the loader's query inside a transaction. The bound query is not released here:
        // the loader keeps it for repeated runs and releases it in finalize.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"DepositItem", "Deposit"}, true, new DepositWithItemsLoader(this, _statement));
    }

    @Override
    public void insert(final DepositItemRecord depositItemRecord) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The inserter writes inside this transaction, so a failed insert commits nothing.
            this.depositInserter.insert(depositItemRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(final DepositItemRecord depositItemRecord) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.depositUpdater.handle(depositItemRecord);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Appends DepositItem rows to the list stored under each matching member key, changing the
     * lists in place. Callers pre-create one empty list per member. Rows with a null member, or
     * with a member that is not a key, are skipped, and an empty map returns at once without
     * querying.
     */
    public final void fillItems(final androidx.collection.ArrayMap<String, ArrayList<DepositItem>> itemsByMember) {
        final Set<String> keys = itemsByMember.keySet();
        if (keys.isEmpty()) {
            return;
        }
        // Large maps are queried in batches of 999 bound members
        if (itemsByMember.size() > 999) {
            androidx.collection.ArrayMap<String, ArrayList<DepositItem>> batch = new androidx.collection.ArrayMap<String, ArrayList<DepositItem>>(999);
            final int count = itemsByMember.size();
            int index = 0;
            int batchSize = 0;
            // Example: 2500 keys give recursive calls with 999, 999 and 502 entries; every batch
            // has at most 999 keys, so each recursive call takes the single-query path below.
            while (index < count) {
                batch.put(itemsByMember.keyAt(index), itemsByMember.valueAt(index));
                ++index;
                ++batchSize;
                if (batchSize == 999) {
                    this.fillItems(batch);
                    batch = new androidx.collection.ArrayMap<String, ArrayList<DepositItem>>(999);
                    batchSize = 0;
                }
            }
            // Flushes the last partial batch; it is skipped when the count is an exact multiple of
            // 999.
            if (batchSize > 0) {
                this.fillItems(batch);
            }
            return;
        }
        final StringBuilder sql = new StringBuilder("SELECT `member`,`itemId`,`amount`,`amountCAR`,`frontHash`,`backHash`,`widthFront`,`heightFront`,`widthBack`,`heightBack`,`resultsFront`,`resultsBack` FROM `DepositItem` WHERE `member` IN (");
        final int size = keys.size();
        // Adds one placeholder per key with commas only between them, so three keys give IN
        // (?,?,?).
        for (int i = 0; i < size; ++i) {
            sql.append("?");
            if (i < size - 1) {
                sql.append(",");
            }
        }
        sql.append(")");
        final String query = sql.toString();
        // The argument count equals the placeholder count, and keys are bound 1-based in the key
        // set's iteration order.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(query, 0 + size);
        final Iterator<String> iterator = keys.iterator();
        int argIndex = 1;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            final String member = iterator.next();
            if (member == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, member);
            }
            ++argIndex;
        }
        final Cursor cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);
        try {
            // getColumnIndex returns -1 when the column is absent; the method then returns and
            // leaves every list unchanged.
            final int memberIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "member");
            if (memberIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                if (cursor.isNull(memberIndex)) {
                    continue;
                }
                // Rows are routed by their member value; a member with no list in the map is
                // dropped.
                final ArrayList<DepositItem> items = itemsByMember.getOrDefault(cursor.getString(memberIndex), null);
                if (items == null) {
                    continue;
                }
                String itemMember;
                // The rest of the row is read by fixed position in the SELECT order: 0 member, 1
                // itemId, 2 amount, 3 amountCAR, 4 frontHash, 5 backHash, 6 to 9 the front and
                // back sizes, 10 and 11 the result strings.
                if (cursor.isNull(0)) {
                    itemMember = null;
                } else {
                    itemMember = cursor.getString(0);
                }
                final long itemId = cursor.getLong(1);
                final double amount = cursor.getDouble(2);
                final double amountCar = cursor.getDouble(3);
                final DepositItem item = new DepositItem(itemMember, itemId, amount, amountCar);
                String frontHash;
                if (cursor.isNull(4)) {
                    frontHash = null;
                } else {
                    frontHash = cursor.getString(4);
                }
                // Column frontHash is stored in item.memo and backHash in item.note. Below, the
                // front size goes to width and height and the back size to scanWidth and
                // scanHeight.
                item.memo = frontHash;
                String backHash;
                if (cursor.isNull(5)) {
                    backHash = null;
                } else {
                    backHash = cursor.getString(5);
                }
                item.note = backHash;
                item.width = cursor.getInt(6);
                item.height = cursor.getInt(7);
                item.scanWidth = cursor.getInt(8);
                item.scanHeight = cursor.getInt(9);
                String resultsFront;
                if (cursor.isNull(10)) {
                    resultsFront = null;
                } else {
                    resultsFront = cursor.getString(10);
                }
                // Result strings become message lists through DepositErrorUtils.splitList, which
                // also receives null when the column is NULL.
                item.frontMessages = DepositErrorUtils.splitList(resultsFront);
                String resultsBack = null;
                if (!cursor.isNull(11)) {
                    resultsBack = cursor.getString(11);
                }
                item.backMessages = DepositErrorUtils.splitList(resultsBack);
                items.add(item);
            }
        } finally {
            // Closed in finally so the cursor is freed even if reading a row throws.
            cursor.close();
        }
    }
}
