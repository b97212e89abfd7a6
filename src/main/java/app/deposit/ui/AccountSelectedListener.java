/*
 * Turns a selection in the account spinner into an account choice on the shared deposit model,
 * logging a selectAccount event first. When no account is preselected, the spinner's first row is
 * a placeholder. That row is ignored, and later rows are shifted down by one.
 */
package app.deposit.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.utility.EventManager;

// Account picker selection
public final class AccountSelectedListener implements AdapterView.OnItemSelectedListener {
    public final DepositModel model;

    public AccountSelectedListener(DepositModel depositModel) {
        model = depositModel;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Skip header
        if (!model.accountPreselected && position == 0)
            return;

        // log user event
        EventManager.logEvent(EventManager.RDCUserEvents.selectAccount);

        // update the new account
        DepositModel model = DepositModel.getInstance();

        if (model.debug)
            String.format("ViewHolderDepositAccount: pickerAccount.onItemSelected=%d", position);

        // Example without preselection: row 3 selects account 2. With preselection, row 3 selects
        // account 3.
        model.selectAccount(position - (!model.accountPreselected ? 1 : 0));
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {}
}
