package deposit;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to update the hash, size and results that updateBackHash stores (the front columns).
 */
public final class BackHashUpdateStatement extends SharedSQLiteStatement {

    public BackHashUpdateStatement(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE DepositItem SET frontHash = ?, widthFront = ?, heightFront = ?, resultsFront = ? WHERE member = ? AND itemId = ?";
    }
}
