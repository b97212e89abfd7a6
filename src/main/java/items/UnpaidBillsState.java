package items;

import com.banking.bankinglibrary.model.datacontainer.BillPayUnpaidBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

/**
 * The unpaid eBills known to the bill pay screen, looked up by payee; empty until the unpaid bills
 * request has answered.
 */
public class UnpaidBillsState {

    public final BillPayUnpaidBillsDataContainer dataContainer;

    public UnpaidBillsState(BillPayUnpaidBillsDataContainer dataContainer) {
        this.dataContainer = dataContainer != null ? dataContainer : new BillPayUnpaidBillsDataContainer();
    }

    /** The first unpaid bill of the payee, or null. */
    public EBill getBillForPayee(String payeeId) {
        for (EBill bill : dataContainer.geteBills()) {
            if (bill.getPayeeId() != null && bill.getPayeeId().equals(payeeId)) {
                return bill;
            }
        }
        return null;
    }
}
