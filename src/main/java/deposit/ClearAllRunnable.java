package deposit;

import com.alvetec.rdcframework.model.DepositModel;

/**
 * Clears both deposit stores of the model.
 */
public final class ClearAllRunnable implements Runnable {

    public final DepositModel depositModel;

    public ClearAllRunnable(DepositModel depositModel) {
        this.depositModel = depositModel;
    }

    @Override
    public void run() {
        // This empties the deposit table through historyDao and the history table through itemStore,
        // in that order.
        depositModel.historyDao.deleteAll();
        depositModel.itemStore.clearAll();
    }
}
