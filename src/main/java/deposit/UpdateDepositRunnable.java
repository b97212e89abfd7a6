/*
 * Writes the record held by one Deposit through historyDao, using the shared DepositModel
 * instance.
 */
package deposit;

import com.alvetec.rdcframework.model.Deposit;
import com.alvetec.rdcframework.model.DepositModel;

/**
 * Saves the record of one deposit.
 */
public final class UpdateDepositRunnable implements Runnable {

    public final Deposit itemHolder;

    public UpdateDepositRunnable(Deposit itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public void run() {
        DepositModel model = DepositModel.getInstance();
        Deposit itemHolder = this.itemHolder;
        // A null deposit is skipped without touching the database.
        if (itemHolder == null) {
            return;
        }
        if (model.debug) {
            String log = String.format("DepositModel: updateDeposit %d", itemHolder.getId());
        }

        // The record is read when the task runs, so changes made to the Deposit before then are
        // the ones saved.
        DepositItemRecord record = itemHolder.record;
        model.historyDao.update(record);
    }
}
