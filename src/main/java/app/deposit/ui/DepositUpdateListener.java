package app.deposit.ui;

import com.alvetec.rdcframework.model.Deposit;

/**
 * A screen that shows the open deposit and is told when it changes.
 */
public interface DepositUpdateListener {
    void updateDeposit(Deposit deposit);
}
