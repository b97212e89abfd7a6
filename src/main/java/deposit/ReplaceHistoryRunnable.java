/*
 * Deletes every DepositHistory row of the member in depositInfo, then inserts the given drafts
 * through itemStore.
 */
package deposit;

import com.alvetec.rdcframework.model.DepositModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the current member's deposit history with a list of rows.
 */
public final class ReplaceHistoryRunnable implements Runnable {
    public final DepositModel depositModel;
    public final List items;

    public ReplaceHistoryRunnable(DepositModel depositModel, ArrayList items) {
        this.depositModel = depositModel;
        this.items = items;
    }

    @Override
    public void run() {
        // The delete and insert run in separate transactions, so an observer of the table can see
        // it empty between them. items must hold ItemDraft objects.
        depositModel.itemStore.deleteByMember(depositModel.depositInfo.getValue().member);
        depositModel.itemStore.insertDrafts(items);
    }
}
