package deposit;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to remove all rows from the database.
 */
public final class DeleteAllHistoryStatement extends SharedSQLiteStatement {

    public DeleteAllHistoryStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // There is no WHERE, so this removes rows for every member.
        return "DELETE FROM DepositHistory";
    }
}
