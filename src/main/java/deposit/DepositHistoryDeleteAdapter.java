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
        // This matches a single row by the composite key of member and depositId.
        return "DELETE FROM `DepositHistory` WHERE `member` = ? AND `depositId` = ?";
    }

    @Override
    public void bind(m1.f_2 statement, ItemDraft entity) {
        // A null member binds NULL, and "member = NULL" is never true in SQL, so no row is
        // deleted.
        if (entity.member == null) {
            statement.n0(1);
        } else {
            statement.o(1, entity.member);
        }
        statement.H(2, entity.itemId);
    }
}
