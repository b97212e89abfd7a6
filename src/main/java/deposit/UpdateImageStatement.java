package deposit;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to update the back images of one item.
 */
public final class UpdateImageStatement extends SharedSQLiteStatement {

    public UpdateImageStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Only the back images change. The front columns are untouched. Placeholders are
        // imageBack, imageBackColor, member and itemId.
        return "UPDATE DepositImage SET imageBack = ?, imageBackColor = ? WHERE member = ? AND itemId = ?";
    }
}
