/*
 * Takes the last item of the deposit, adds one to its timestamp and stores a blank item with that
 * id for the member through itemDao.addItem.
 */
package deposit;

import com.alvetec.rdcframework.model.Deposit;
import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.DepositModel;

/**
 * Adds a new blank item whose id follows the last item of the deposit.
 */
public final class AddItemRunnable implements Runnable {
    public final DepositModel depositModel;
    public final Deposit itemsHolder;
    public final DepositInfo depositInfo;

    public AddItemRunnable(DepositModel depositModel, Deposit itemsHolder, DepositInfo depositInfo) {
        this.depositModel = depositModel;
        this.itemsHolder = itemsHolder;
        this.depositInfo = depositInfo;
    }

    @Override
    public void run() {
        // The list must not be empty: with no items, last is -1 and get throws. If the last item's
        // timestamp is 1700, the new item gets 1701.
        int last = itemsHolder.items.size() - 1;
        long timestamp = ((DepositItem) itemsHolder.items.get(last)).timestamp + 1;
        depositModel.itemDao.addItem(timestamp, depositInfo.member);
    }
}
