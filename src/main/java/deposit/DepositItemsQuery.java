/*
 * Room callable that runs a prepared query against the owner's database and turns each result row
 * into a DepositItem. Column indexes are looked up by name once per call, and each row is then
 * read with the reverse of the mapping DepositItemInserter writes. The RoomSQLiteQuery is kept for
 * the object's whole lifetime, so the same callable can run many times; it is released only in
 * finalize().
 */
package deposit;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alvetec.rdcframework.model.DepositItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the DepositItem rows of one member; rerun by the LiveData on every change of the table.
 */
public final class DepositItemsQuery implements Callable<List<DepositItem>> {
    public final DepositItemDao owner;
    public final RoomSQLiteQuery roomQuery;

    public DepositItemsQuery(DepositItemDao owner, RoomSQLiteQuery roomQuery) {
        this.owner = owner;
        this.roomQuery = roomQuery;
    }

    @Override
    public List<DepositItem> call() throws Exception {
        // The cursor is read in place, not copied, and no cancellation signal is passed, so this
        // query cannot be cancelled from here.
        Cursor cursor = DBUtil.query(owner.database, roomQuery, false, null);
        try {
            // Each lookup throws if the result has no column of that name, before any row is read.
            int member = CursorUtil.getColumnIndexOrThrow(cursor, "member");
            int itemId = CursorUtil.getColumnIndexOrThrow(cursor, "itemId");
            int amount = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
            int amountCar = CursorUtil.getColumnIndexOrThrow(cursor, "amountCAR");
            int frontHash = CursorUtil.getColumnIndexOrThrow(cursor, "frontHash");
            int backHash = CursorUtil.getColumnIndexOrThrow(cursor, "backHash");
            int widthFront = CursorUtil.getColumnIndexOrThrow(cursor, "widthFront");
            int heightFront = CursorUtil.getColumnIndexOrThrow(cursor, "heightFront");
            int widthBack = CursorUtil.getColumnIndexOrThrow(cursor, "widthBack");
            int heightBack = CursorUtil.getColumnIndexOrThrow(cursor, "heightBack");
            int resultsFront = CursorUtil.getColumnIndexOrThrow(cursor, "resultsFront");
            int resultsBack = CursorUtil.getColumnIndexOrThrow(cursor, "resultsBack");
            // The list is sized to the row count; an empty result gives an empty list, never null.
            List<DepositItem> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Same column to field mapping as DepositDao.fillItems.
                DepositItem item = new DepositItem(cursor.isNull(member) ? null : cursor.getString(member),
                        cursor.getLong(itemId), cursor.getDouble(amount), cursor.getDouble(amountCar));
                item.memo = cursor.isNull(frontHash) ? null : cursor.getString(frontHash);
                item.note = cursor.isNull(backHash) ? null : cursor.getString(backHash);
                item.width = cursor.getInt(widthFront);
                item.height = cursor.getInt(heightFront);
                item.scanWidth = cursor.getInt(widthBack);
                item.scanHeight = cursor.getInt(heightBack);
                item.frontMessages = DepositErrorUtils.splitList(cursor.isNull(resultsFront) ? null : cursor.getString(resultsFront));
                item.backMessages = DepositErrorUtils.splitList(cursor.isNull(resultsBack) ? null : cursor.getString(resultsBack));
                result.add(item);
            }
            return result;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or a row read throws.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Releasing here rather than at the end of call() keeps the query usable for later reruns.
        roomQuery.release();
    }
}
