/*
 * Supplies the SQL and bindings that overwrite the DepositHistory row matching an ItemDraft's
 * member and depositId with all of its fields.
 */
package deposit;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to update an existing entry in the database.
 */
public final class DepositHistoryUpdateAdapter extends EntityDeletionOrUpdateAdapter<ItemDraft> {

    public DepositHistoryUpdateAdapter(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // UPDATE OR ABORT stops and undoes this statement on a constraint conflict. Zero matching
        // rows is not an error; nothing changes.
        return "UPDATE OR ABORT `DepositHistory` SET `member` = ?,`depositId` = ?,`depositStatus` = ?,`accountNumber` = ?,`releaseTimestamp` = ?,`adminReleaseTimestamp` = ?,`items` = ?,`amount` = ?,`memo` = ?,`notes` = ? WHERE `member` = ? AND `depositId` = ?";
    }

    /**
     * Indices 1 to 10 use the same field-to-column mapping as DepositHistoryInsertAdapter, so both
     * must change together.
     */
    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ItemDraft entity) {
        if (entity.member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.member);
        }
        statement.bindLong(2, entity.itemId);
        if (entity.frontHash == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.frontHash);
        }
        if (entity.backHash == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.backHash);
        }
        if (entity.frontResults == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.frontResults);
        }
        if (entity.backResults == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.backResults);
        }
        statement.bindLong(7, entity.frontWidth);
        statement.bindDouble(8, entity.amount);
        if (entity.label == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.label);
        }
        if (entity.note == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.note);
        }
        // Indices 11 and 12 repeat member and itemId for the WHERE clause, so the key columns are
        // set to the values they already match. A draft cannot move to a new key through this
        // update, and a null member matches no row.
        if (entity.member == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.member);
        }
        statement.bindLong(12, entity.itemId);
    }
}
