/*
 * Loads one Deposit with its items for the LiveData that DepositDao.observeByMember creates.
 * Inside one transaction, it first scans the bound query for distinct non-null members and then
 * rewinds the cursor. DepositDao.fillItems then fetches the matching DepositItem rows into
 * per-member lists. A Deposit is built from the first row only.
 */
package deposit;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.alvetec.rdcframework.model.Deposit;
import com.alvetec.rdcframework.model.DepositItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;


public final class DepositWithItemsLoader implements Callable {
    public final DepositDao dao;
    /**
     * Bound query owned by this loader; it stays available across repeated calls and is released
     * only in finalize.
     */
    public final androidx.room.RoomSQLiteQuery query;

    public DepositWithItemsLoader(DepositDao depositDao, androidx.room.RoomSQLiteQuery query) {
        this.dao = depositDao;
        this.query = query;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override
    public final Object call() throws Exception {
        DepositDao depositDao = this.dao;
        RoomDatabase roomDatabase = depositDao.database;
        roomDatabase.beginTransaction();
        try {
            Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, this.query, true, null);
            try {
                int memberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "member");
                int depositIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "depositId");
                int memoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "memo");
                int notesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                androidx.collection.ArrayMap<String, ArrayList<DepositItem>> itemsByMember = new androidx.collection.ArrayMap<>();
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(memberIndex)) {
                        String member = cursor.getString(memberIndex);
                        // Creates one empty list per distinct member; repeated rows for the same
                        // member reuse that list.
                        if (itemsByMember.getOrDefault(member, null) == null) {
                            itemsByMember.put(member, new ArrayList());
                        }
                    }
                }
                // Rewinds to before the first row so that moveToFirst below reads from the start
                // again.
                cursor.moveToPosition(-1);
                depositDao.fillItems(itemsByMember);
                Object result = null;
                if (cursor.moveToFirst()) {
                    // The record is null only when member, depositId, memo and notes are all NULL;
                    // otherwise each NULL column becomes a null field.
                    DepositItemRecord record = cursor.isNull(memberIndex) && cursor.isNull(depositIdIndex) && cursor.isNull(memoIndex) && cursor.isNull(notesIndex) ? null : new DepositItemRecord(cursor.getLong(depositIdIndex), cursor.isNull(memberIndex) ? null : cursor.getString(memberIndex), cursor.isNull(memoIndex) ? null : cursor.getString(memoIndex), cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex));
                    ArrayList items = null;
                    if (!cursor.isNull(memberIndex)) {
                        items = (ArrayList) itemsByMember.getOrDefault(cursor.getString(memberIndex), null);
                    }
                    // A null member, or a member with no list, falls back to an empty list, so
                    // deposit.items is never null.
                    if (items == null) {
                        items = new ArrayList();
                    }
                    Deposit deposit = new Deposit();
                    deposit.record = record;
                    deposit.items = items;
                    result = deposit;
                }
                roomDatabase.setTransactionSuccessful();
                // Returns null when the query yields no rows.
                return result;
            } finally {
                cursor.close();
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
