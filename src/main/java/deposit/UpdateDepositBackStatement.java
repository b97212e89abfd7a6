/*
 * Reusable Room statement that writes an item's back hash and back size; its five placeholders
 * bind in SQL order, member and itemId last.
 */
package deposit;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class UpdateDepositBackStatement extends SharedSQLiteStatement {
    public UpdateDepositBackStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE DepositItem SET backHash = ?, widthBack = ?, heightBack = ? WHERE member = ? AND itemId = ?";
    }
}
