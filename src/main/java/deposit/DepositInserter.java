/*
 * Room insertion adapter that writes a DepositItemRecord into the Deposit table, binding member,
 * depositId, memo and notes in column order.
 */
package deposit;

import androidx.room.EntityInsertionAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to create or replace the open deposit of a member.
 */
public final class DepositInserter extends EntityInsertionAdapter<DepositItemRecord> {

    public DepositInserter(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR REPLACE removes any existing row that clashes on a unique constraint before
        // inserting, so such a record overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `Deposit` (`member`,`depositId`,`memo`,`notes`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DepositItemRecord entity) {
        if (entity.member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.member);
        }
        // depositId is a primitive long, so it is bound directly with no null check.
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
    }
}
