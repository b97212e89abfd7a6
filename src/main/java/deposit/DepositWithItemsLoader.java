package deposit;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.alvetec.rdcframework.model.Deposit;
import com.alvetec.rdcframework.model.DepositItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import ah.LinkSessionHelper;

/**
 * Loads one deposit together with its items for an observed query; the result is null when the
 * query returns no row.
 */
public final class DepositWithItemsLoader implements Callable {
    public final DepositDao dao;
    public final androidx.room.w_2 query;

    public DepositWithItemsLoader(DepositDao depositDao, androidx.room.w_2 query) {
        this.dao = depositDao;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // Releases the bound query once this loader is collected, because the same statement is
        // rerun on every invalidation.
        this.query.g();
    }

    @Override
    public final Object call() throws Exception {
        DepositDao depositDao = this.dao;
        RoomDatabase roomDatabase = depositDao.database;
        // The parent read and the item read run in one transaction, so both see the same snapshot
        // of Deposit and DepositItem.
        roomDatabase.beginTransaction();
        try {
            Cursor cursor = LinkSessionHelper.Q(roomDatabase, this.query, true);
            try {
                int memberIndex = androidx.appcompat.widget.k_2.e0(cursor, "member");
                int depositIdIndex = androidx.appcompat.widget.k_2.e0(cursor, "depositId");
                int memoIndex = androidx.appcompat.widget.k_2.e0(cursor, "memo");
                int notesIndex = androidx.appcompat.widget.k_2.e0(cursor, "notes");
                q.b_2<String, ArrayList<DepositItem>> itemsByMember = new q.b_2<>();
                // First pass: collect each distinct non-null member as a key with an empty list,
                // so that fillItems can load all items in one batched query.
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(memberIndex)) {
                        String member = cursor.getString(memberIndex);
                        if (itemsByMember.getOrDefault(member, null) == null) {
                            itemsByMember.put(member, new ArrayList());
                        }
                    }
                }
                // Rewinds to before the first row so that moveToFirst below reads the row again
                // after the key scan.
                cursor.moveToPosition(-1);
                depositDao.fillItems(itemsByMember);
                Object result = null;
                if (cursor.moveToFirst()) {
                    // A row whose four columns are all null yields a null record, but a deposit is
                    // still returned with its item list.
                    DepositItemRecord record = cursor.isNull(memberIndex) && cursor.isNull(depositIdIndex) && cursor.isNull(memoIndex) && cursor.isNull(notesIndex) ? null : new DepositItemRecord(cursor.getLong(depositIdIndex), cursor.isNull(memberIndex) ? null : cursor.getString(memberIndex), cursor.isNull(memoIndex) ? null : cursor.getString(memoIndex), cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex));
                    ArrayList items = null;
                    if (!cursor.isNull(memberIndex)) {
                        items = (ArrayList) itemsByMember.getOrDefault(cursor.getString(memberIndex), null);
                    }
                    // A deposit with a null member, or with no matching items, gets an empty list
                    // rather than null.
                    if (items == null) {
                        items = new ArrayList();
                    }
                    Deposit deposit = new Deposit();
                    deposit.record = record;
                    deposit.items = items;
                    result = deposit;
                }
                roomDatabase.setTransactionSuccessful();
                return result;
            } finally {
                cursor.close();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
