/*
 * Room shared statement that deletes one DepositItem row; callers bind the member as argument 1
 * and the itemId as argument 2.
 */
package deposit;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to remove one item.
 */
public final class DeleteItemsStatement extends SharedSQLiteStatement {

    public DeleteItemsStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM DepositItem WHERE member = ? AND itemId = ?";
    }
}
