package deposit;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to update the amounts and front results of one item.
 */
public final class ItemSizeUpdateStatement extends SharedSQLiteStatement {

    public ItemSizeUpdateStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE DepositItem SET amount = ?, amountCAR = ?, resultsFront = ? WHERE member = ? AND itemId = ?";
    }
}
