package pickeritems;

import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

/**
 * A payee row of the bill pay pickers and confirmation.
 */
public class PayeeItem {

    public final Payee payee;

    public PayeeItem(Payee payee) {
        this.payee = payee;
    }

    public String getName() {
        return payee.getPayeeName();
    }

    public String getNumber() {
        return payee.getPayeeAccNumber();
    }

    /** The payee model carries no memo flag, so every payee takes a memo. */
    public boolean supportsMemo() {
        return true;
    }

    public boolean hasEBill() {
        return payee.getEBillStatus() == Payee.EBillStatus.ACTIVE;
    }

    @Override
    public String toString() {
        return getName() + "\n" + getNumber();
    }
}
