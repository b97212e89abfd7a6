/*
 * Deletes the DepositHistory row keyed by the member in depositInfo and by the given timestamp as
 * depositId, through itemStore.countItems.
 */
package deposit;

import com.alvetec.rdcframework.model.DepositModel;

/**
 * Removes one deposit history row of the given member.
 */
public final class DeleteHistoryItemRunnable implements Runnable {

    public final DepositModel depositModel;
    public final DepositInfo depositInfo;
    public final long timestamp;

    public DeleteHistoryItemRunnable(
            DepositModel depositModel,
            DepositInfo depositInfo,
            long timestamp
    ) {
        this.depositModel = depositModel;
        this.depositInfo = depositInfo;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // The count of removed rows is dropped, and a timestamp with no matching row changes
        // nothing.
        depositModel.itemStore.countItems(timestamp, depositInfo.member);
    }
}
