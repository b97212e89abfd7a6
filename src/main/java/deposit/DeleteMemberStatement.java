package deposit;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to remove the open deposit of one member.
 */
public final class DeleteMemberStatement extends SharedSQLiteStatement {

    public DeleteMemberStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM Deposit WHERE member = ?";
    }
}
