/*
 * Room update adapter that rewrites the Deposit row of a record's member with the record's member,
 * depositId, memo and notes.
 */
package deposit;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to update the open deposit of a member.
 */
public final class DepositUpdater extends EntityDeletionOrUpdateAdapter<DepositItemRecord> {

    public DepositUpdater(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation fail the update instead of changing the row.
        return "UPDATE OR ABORT `Deposit` SET `member` = ?,`depositId` = ?,`memo` = ?,`notes` = ? WHERE `member` = ?";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DepositItemRecord entity) {
        if (entity.member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.member);
        }
        statement.bindLong(2, entity.depositId);
        if (entity.memo == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.memo);
        }
        if (entity.notes == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.notes);
        }
        // Placeholder 5 binds member again for the WHERE clause, so the member column keeps its
        // value while depositId, memo and notes change; a null member matches no row.
        if (entity.member == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.member);
        }
    }
}
