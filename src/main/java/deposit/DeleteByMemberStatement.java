package deposit;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to remove all rows from the database that have a specific member.
 */
public final class DeleteByMemberStatement extends SharedSQLiteStatement {

    public DeleteByMemberStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // A single placeholder is bound to the member id. A NULL member matches no row.
        return "DELETE FROM DepositHistory WHERE member = ?";
    }
}
