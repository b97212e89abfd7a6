/*
 * Room update adapter that rewrites every column of an existing DepositItem row from a
 * DepositItem, finding the row by the same key it writes; OR ABORT makes a constraint violation
 * fail the update instead of changing the row.
 */
package deposit;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to update existing items.
 */
public final class DepositItemUpserter extends EntityDeletionOrUpdateAdapter<DepositItem> {

    public DepositItemUpserter(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `DepositItem` SET `member` = ?,`itemId` = ?,`amount` = ?,`amountCAR` = ?,`frontHash` = ?,`backHash` = ?,`widthFront` = ?,`heightFront` = ?,`widthBack` = ?,`heightBack` = ?,`resultsFront` = ?,`resultsBack` = ? WHERE `member` = ? AND `itemId` = ?";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DepositItem entity) {
        // Placeholders 1 to 12 use the same field mapping as DepositItemInserter, so a row written
        // by either one reads back the same through DepositItemsQuery.
        if (entity.itemKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.itemKey);
        }
        statement.bindLong(2, entity.timestamp);
        statement.bindDouble(3, entity.amount);
        statement.bindDouble(4, entity.balance);
        if (entity.memo == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.memo);
        }
        if (entity.note == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.note);
        }
        statement.bindLong(7, entity.width);
        statement.bindLong(8, entity.height);
        statement.bindLong(9, entity.scanWidth);
        statement.bindLong(10, entity.scanHeight);
        statement.bindString(11, DepositErrorUtils.joinList(entity.frontMessages));
        statement.bindString(12, DepositErrorUtils.joinList(entity.backMessages));
        // Placeholders 13 and 14 bind itemKey and timestamp again for the WHERE clause, so the key
        // columns keep their values and only the row with that key changes; a null itemKey matches
        // no row.
        if (entity.itemKey == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.itemKey);
        }
        statement.bindLong(14, entity.timestamp);
    }
}
