/*
 * Room deletion adapter that removes one DepositItem row, using the entity's itemKey for the
 * member column and its timestamp for the itemId column.
 */
package deposit;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to delete items.
 */
public final class DepositItemDeleter extends EntityDeletionOrUpdateAdapter<DepositItem> {

    public DepositItemDeleter(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `DepositItem` WHERE `member` = ? AND `itemId` = ?";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DepositItem entity) {
        // A null itemKey binds NULL, which matches no row, so the delete changes nothing.
        if (entity.itemKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.itemKey);
        }
        statement.bindLong(2, entity.timestamp);
    }
}
