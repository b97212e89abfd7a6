package callbacks;

import com.banking.bankinglibrary.activities.BillPayActivity;

/**
 * A host that tells the registered bill pay pages when a payee was added.
 */
public interface AddPayeeListenerHost {

    void addAddPayeeListener(BillPayActivity.PayeeAddedListener listener);

    void removeAddPayeeListener(BillPayActivity.PayeeAddedListener listener);
}
