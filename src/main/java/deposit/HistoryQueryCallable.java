/*
 * Runs a prepared DepositHistory query and turns each cursor row into an ItemDraft, reversing the
 * mapping that DepositHistoryInsertAdapter writes. DepositHistoryDaoImpl.observeItems hands one
 * instance to Room's LiveData, which calls it again after each table change. The same query object
 * is therefore reused across calls and released only in finalize.
 */
package deposit;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the deposit history rows of a query into a list.
 */
public final class HistoryQueryCallable implements Callable<List<ItemDraft>> {
    public final DepositHistoryDaoImpl owner;
    public final RoomSQLiteQuery roomQuery;

    public HistoryQueryCallable(DepositHistoryDaoImpl owner, RoomSQLiteQuery roomQuery) {
        this.owner = owner;
        this.roomQuery = roomQuery;
    }

    @Override
    public List<ItemDraft> call() throws Exception {
        // false skips copying the cursor into memory first, and null means no cancellation signal.
        // The cursor is closed in finally on every path.
        Cursor cursor = androidx.room.util.DBUtil.query(owner.database, roomQuery, false, null);
        try {
            // Column positions are looked up once by name before the loop. A missing column throws
            // at once instead of reading a wrong index.
            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "member");
            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "depositId");
            int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "depositStatus");
            int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accountNumber");
            int columnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "releaseTimestamp");
            int columnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "adminReleaseTimestamp");
            int columnIndexOrThrow7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "items");
            int columnIndexOrThrow8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "amount");
            int columnIndexOrThrow9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "memo");
            int columnIndexOrThrow10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            // getCount sizes the list to the row count up front.
            List<ItemDraft> _result = new ArrayList<ItemDraft>(cursor.getCount());
            while(cursor.moveToNext()) {
                final ItemDraft _item;
                final String _tmpMember;
                // Each nullable text column is tested with isNull first and set to null in that
                // case.
                if (cursor.isNull(columnIndexOrThrow)) {
                    _tmpMember = null;
                } else {
                    _tmpMember = cursor.getString(columnIndexOrThrow);
                }
                _item = new ItemDraft(_tmpMember);
                // depositId fills itemId, the key that pairs with member.
                _item.itemId = cursor.getLong(columnIndexOrThrow2);
                if (cursor.isNull(columnIndexOrThrow3)) {
                    _item.frontHash = null;
                } else {
                    _item.frontHash = cursor.getString(columnIndexOrThrow3);
                }
                if (cursor.isNull(columnIndexOrThrow4)) {
                    _item.backHash = null;
                } else {
                    _item.backHash = cursor.getString(columnIndexOrThrow4);
                }
                if (cursor.isNull(columnIndexOrThrow5)) {
                    _item.frontResults = null;
                } else {
                    _item.frontResults = cursor.getString(columnIndexOrThrow5);
                }
                if (cursor.isNull(columnIndexOrThrow6)) {
                    _item.backResults = null;
                } else {
                    _item.backResults = cursor.getString(columnIndexOrThrow6);
                }
                // The items column goes into frontWidth as an int, matching bind index 7 in the
                // insert adapter.
                _item.frontWidth = cursor.getInt(columnIndexOrThrow7);
                _item.amount = cursor.getDouble(columnIndexOrThrow8);
                if (cursor.isNull(columnIndexOrThrow9)) {
                    _item.label = null;
                } else {
                    _item.label = cursor.getString(columnIndexOrThrow9);
                }
                if (cursor.isNull(columnIndexOrThrow10)) {
                    _item.note = null;
                } else {
                    _item.note = cursor.getString(columnIndexOrThrow10);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
        }
    }

    /**
     * The query is not released after call because the LiveData may run it again. It goes back to
     * Room's pool only when this object is collected.
     */
    @Override
    public void finalize() {
        roomQuery.release();
    }
}
