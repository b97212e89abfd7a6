/*
 * Room deletion adapter for DepositItemRecord that removes the Deposit row whose member matches
 * the record's member, whatever its depositId, memo or notes.
 */
package deposit;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to delete the open deposit of a member.
 */
public final class DepositImageAdapter extends EntityDeletionOrUpdateAdapter<DepositItemRecord> {

    public DepositImageAdapter(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `Deposit` WHERE `member` = ?";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DepositItemRecord entity) {
        // A null member binds SQL NULL, and member = NULL matches no row, so nothing is deleted.
        if (entity.member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.member);
        }
    }
}
