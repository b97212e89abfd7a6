/*
 * Room insertion adapter that creates a DepositImage row keyed by a DepositKey's memberId and
 * depositId; no image columns are written here.
 */
package deposit;

import androidx.room.EntityInsertionAdapter;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Generated class to create the image row of an item.
 */
public final class DepositImageInserter extends EntityInsertionAdapter<DepositKey> {

    public DepositImageInserter(RDCDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // With OR ABORT, a constraint violation makes this insert fail instead of replacing the
        // existing row.
        return "INSERT OR ABORT INTO `DepositImage` (`member`,`itemId`) VALUES (?,?)";
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, DepositKey entity) {
        if (entity.memberId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.memberId);
        }
        statement.bindLong(2, entity.depositId);
    }
}
