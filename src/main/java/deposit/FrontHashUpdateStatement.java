package deposit;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to update the front hash of one item.
 */
public final class FrontHashUpdateStatement extends SharedSQLiteStatement {

    public FrontHashUpdateStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE DepositItem SET frontHash = ? WHERE member = ? AND itemId = ?";
    }
}
