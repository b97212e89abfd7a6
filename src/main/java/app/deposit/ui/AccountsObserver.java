/*
 * Reacts to a new account list by rebuilding the spinner adapter through
 * AccountViewHolder.populateAccounts, then restoring the model's selected account index in the
 * spinner.
 */
package app.deposit.ui;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.alvetec.rdcframework.model.DepositModel;

import java.util.ArrayList;

// Monitor the current list of accounts
public final class AccountsObserver implements Observer {
    public final AccountViewHolder owner;
    public final DepositModel model;
    public final Activity activity;

    public AccountsObserver(AccountViewHolder holder, DepositModel depositModel, AppCompatActivity activity) {
        this.owner = holder;
        model = depositModel;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        ArrayList accounts = (ArrayList)value;

        // update the spinner content whenever it changes
        if (model.debug) {
            String.format("ViewHolderDepositAccount: mModel.getDepositAccounts().observe onChanged -> %d", accounts.size());
        }

        // reset the adapter
        owner.populateAccounts(activity);

        // Reselect the current account
        int index = model.selectedAccountIndex.getValue();
        // Only an index inside the new list is restored; otherwise the spinner stays on whatever
        // row the new adapter starts on. With a placeholder row the index moves down one, so
        // account 0 becomes spinner row 1.
        if (index >= 0 && index < accounts.size()) {
            index += (!model.accountPreselected ? 1 : 0);
            owner.spinner.setSelection(index);
        }
    }
}
