package deposit;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to remove an existing row from the database.
 */
public final class DeleteHistoryItemStatement extends SharedSQLiteStatement {

    public DeleteHistoryItemStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Placeholder 1 is member and 2 is depositId. The statement deletes at most one row.
        return "DELETE FROM DepositHistory WHERE member = ? AND depositId = ?";
    }
}
