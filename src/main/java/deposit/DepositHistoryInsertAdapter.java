/*
 * Supplies the SQL and bindings that write an ItemDraft as one DepositHistory row, replacing any
 * row it conflicts with.
 */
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
        // Column order here fixes the parameter indices in bind. A row that conflicts on a unique
        // key is deleted and replaced, not merged.
        return "INSERT OR REPLACE INTO `DepositHistory` (`member`,`depositId`,`depositStatus`,`accountNumber`,`releaseTimestamp`,`adminReleaseTimestamp`,`items`,`amount`,`memo`,`notes`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Fields go to columns by position: frontHash to depositStatus, backHash to accountNumber,
     * frontResults to releaseTimestamp, backResults to adminReleaseTimestamp, frontWidth to items,
     * label to memo and note to notes. HistoryQueryCallable reads them back by the same mapping,
     * so a change here must be made there too.
     */
    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ItemDraft entity) {
        if (entity.member == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.member);
        }
        statement.bindLong(2, entity.itemId);
        if (entity.frontHash == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.frontHash);
        }
        if (entity.backHash == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.backHash);
        }
        if (entity.frontResults == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.frontResults);
        }
        if (entity.backResults == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.backResults);
        }
        statement.bindLong(7, entity.frontWidth);
        statement.bindDouble(8, entity.amount);
        if (entity.label == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.label);
        }
        if (entity.note == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.note);
        }
    }
}
