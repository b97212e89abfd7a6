/*
 * LiveData observer that casts each new value to a Deposit and forwards it through updateDeposit
 * to the DepositUpdateListener it was built with.
 */
package app.deposit.ui;

import androidx.lifecycle.Observer;

import com.alvetec.rdcframework.model.Deposit;

public final class DepositItemObserver implements Observer {
    public final DepositUpdateListener owner;

    public DepositItemObserver(DepositUpdateListener activity) {
        this.owner = activity;
    }

    @Override
    public final void onChanged(Object value) {
        Deposit deposit = (Deposit)value;

        // viewmodel state change
        owner.updateDeposit(deposit);
    }
}
