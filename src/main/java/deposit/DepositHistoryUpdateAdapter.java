package deposit;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to update an existing entry in the database.
 */
public final class DepositHistoryUpdateAdapter extends EntityDeletionOrUpdateAdapter<ItemDraft> {

    public DepositHistoryUpdateAdapter(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // SET uses placeholders 1 to 10 and the WHERE key uses 11 and 12. ABORT fails the
        // statement on a constraint conflict.
        return "UPDATE OR ABORT `DepositHistory` SET `member` = ?,`depositId` = ?,`depositStatus` = ?,`accountNumber` = ?,`releaseTimestamp` = ?,`adminReleaseTimestamp` = ?,`items` = ?,`amount` = ?,`memo` = ?,`notes` = ? WHERE `member` = ? AND `depositId` = ?";
    }

    @Override
    public void bind(m1.f_2 statement, ItemDraft entity) {
        if (entity.member == null) {
            statement.n0(1);
        } else {
            statement.o(1, entity.member);
        }
        statement.H(2, entity.itemId);
        if (entity.frontHash == null) {
            statement.n0(3);
        } else {
            statement.o(3, entity.frontHash);
        }
        if (entity.backHash == null) {
            statement.n0(4);
        } else {
            statement.o(4, entity.backHash);
        }
        if (entity.frontResults == null) {
            statement.n0(5);
        } else {
            statement.o(5, entity.frontResults);
        }
        if (entity.backResults == null) {
            statement.n0(6);
        } else {
            statement.o(6, entity.backResults);
        }
        statement.H(7, entity.frontWidth);
        statement.w(8, entity.amount);
        if (entity.label == null) {
            statement.n0(9);
        } else {
            statement.o(9, entity.label);
        }
        if (entity.note == null) {
            statement.n0(10);
        } else {
            statement.o(10, entity.note);
        }
        // The key is bound again at 11 and 12 from the same fields, so a row whose key changed
        // cannot be found by this update.
        if (entity.member == null) {
            statement.n0(11);
        } else {
            statement.o(11, entity.member);
        }
        statement.H(12, entity.itemId);
    }
}
