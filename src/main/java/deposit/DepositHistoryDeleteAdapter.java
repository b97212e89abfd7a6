/*
 * Supplies the SQL and bindings that delete one DepositHistory row by the member and depositId
 * taken from an ItemDraft.
 */
package deposit;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to delete an existing entry in the database.
 */
public final class DepositHistoryDeleteAdapter extends EntityDeletionOrUpdateAdapter<ItemDraft> {

    public DepositHistoryDeleteAdapter(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `DepositHistory` WHERE `member` = ? AND `depositId` = ?";
    }

    /**
     * itemId fills depositId. A null member is bound as NULL, which never equals a row's value in
     * SQL.
     */
    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ItemDraft entity) {
        if (entity.member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.member);
        }
        statement.bindLong(2, entity.itemId);
    }
}
