/*
 * Handles the add-item button. It logs the addItem event, turns off the add-item tooltip setting,
 * and queues an AddItemRunnable for the current deposit and selected account on the diskIO
 * executor from AppExecutors.
 */
package app.deposit.ui;

import android.view.View;

import com.alvetec.rdcframework.model.Deposit;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.utility.EventManager;

import deposit.AddItemRunnable;
import deposit.DepositInfo;
import viewmodel.DepositViewModel;
import threading.AppExecutors;
import tooltip.TooltipHelper;

public final class AddItemClickListener implements View.OnClickListener {
    public final DepositViewModel viewModel;

    public AddItemClickListener(DepositViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View view) {
        // log user event
        EventManager.logEvent(EventManager.RDCUserEvents.addItem);

        // update the add-item tooltip setting
        DepositModel model = DepositModel.getInstance();
        TooltipHelper.disableTooltip(DepositModel.appContext, "settings.deposit.showAddItemTooltip");

        // Add a new item to the deposit in the background
        Deposit deposit = viewModel.deposit.getValue();
        DepositInfo account = model.selectedAccount.getValue();
        // The event and the tooltip change happen on every click. The job is queued only when both
        // the view model's deposit and the model's selected account are present; otherwise the
        // click does nothing more.
        if (deposit != null && account != null) {
            if (model.debug)
                String.format("DepositModel: addItem %d", deposit.getId());
            AddItemRunnable addJob = new AddItemRunnable(model, deposit, account);
            AppExecutors exec = AppExecutors.getInstance();
            exec.diskIO.execute(addJob);
        }
    }
}
