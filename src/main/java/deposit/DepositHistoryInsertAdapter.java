package deposit;

import androidx.room.EntityInsertionAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to create or replace an existing entry in the database.
 */
public final class DepositHistoryInsertAdapter extends EntityInsertionAdapter<ItemDraft> {

    public DepositHistoryInsertAdapter(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The ten placeholders map to bind() indices 1 to 10 in column order. REPLACE means a row
        // with the same member and depositId is overwritten instead of failing.
        return "INSERT OR REPLACE INTO `DepositHistory` (`member`,`depositId`,`depositStatus`,`accountNumber`,`releaseTimestamp`,`adminReleaseTimestamp`,`items`,`amount`,`memo`,`notes`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(m1.f_2 statement, ItemDraft entity) {
        // Nullable strings go in as SQL NULL. itemId, frontWidth and amount are primitives and are
        // always bound directly.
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
        // frontWidth fills the items column and amount the amount column, because binding follows
        // position, not field name.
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
    }
}
