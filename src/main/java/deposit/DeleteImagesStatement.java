package deposit;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to remove the images of one item.
 */
public final class DeleteImagesStatement extends SharedSQLiteStatement {

    public DeleteImagesStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM DepositImage WHERE member = ? AND itemId = ?";
    }
}
