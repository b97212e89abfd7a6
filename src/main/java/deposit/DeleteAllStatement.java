/*
 * Room shared statement that empties the whole Deposit table; it takes no arguments, and its
 * compiled form is reused across calls.
 */
package deposit;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to remove all open deposits.
 */
public final class DeleteAllStatement extends SharedSQLiteStatement {

    public DeleteAllStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM Deposit";
    }
}
