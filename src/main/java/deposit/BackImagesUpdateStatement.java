package deposit;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to update the images that updateBackImages stores (the front columns).
 */
public final class BackImagesUpdateStatement extends SharedSQLiteStatement {

    public BackImagesUpdateStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE DepositImage SET imageFront = ?, imageFrontColor = ? WHERE member = ? AND itemId = ?";
    }
}
