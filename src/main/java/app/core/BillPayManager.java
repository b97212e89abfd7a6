package app.core;

import androidx.sqlite.db.framework.d_2;

import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BillPayUnpaidBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOptionsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

import java.util.List;
import java.util.Map;

import session.SessionManager;

/**
 * Bill pay state of the session: the configuration, payees, eBills, unpaid bills, expedited
 * options and the overnight-check addresses stored per payee.
 */
public final class BillPayManager {

    private BillPayManager() {
    }

    private static Object container(Class<?> type) {
        return SessionManager.getInstance().getDataContainer(type.getName());
    }

    public static BillPayConfiguration getConfiguration() {
        return d_2.t(BillPayConfiguration.class);
    }

    public static boolean isExpeditedEnabled() {
        return getConfiguration().expeditedPaymentsEnabled;
    }

    public static boolean isDateRequired() {
        return getConfiguration().dateRequired;
    }

    public static boolean isValidMemo(String memo) {
        return memo.matches(getConfiguration().memoPattern);
    }

    public static PayeeDataContainer getPayeeDataContainer() {
        return (PayeeDataContainer) container(PayeeDataContainer.class);
    }

    public static BillPayPayeeDataContainer getPayeeContainer() {
        return (BillPayPayeeDataContainer) container(BillPayPayeeDataContainer.class);
    }

    public static BillPayUnpaidBillsDataContainer getUnpaidBillsContainer() {
        return (BillPayUnpaidBillsDataContainer) container(BillPayUnpaidBillsDataContainer.class);
    }

    public static ExpeditedPaymentOptionsDataContainer getExpeditedOptions() {
        return (ExpeditedPaymentOptionsDataContainer) container(ExpeditedPaymentOptionsDataContainer.class);
    }

    /** The payee with the id from the payee list, or null. */
    public static Payee findPayee(String payeeId) {
        PayeeDataContainer payees = getPayeeDataContainer();
        if (payees != null) {
            for (Payee payee : payees.getPayeeList()) {
                if (payee.getPayeeId().equals(payeeId)) {
                    return payee;
                }
            }
        }
        return null;
    }

    public static Payee getPayee(String payeeId) {
        return findPayee(payeeId);
    }

    /** Puts fresh details of a payee in place of its entry in the payee list. */
    public static void setPayee(Payee payee) {
        PayeeDataContainer payees = getPayeeDataContainer();
        if (payees != null) {
            List<Payee> list = payees.getPayeeList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPayeeId().equals(payee.getPayeeId())) {
                    list.set(i, payee);
                }
            }
        }
    }

    /** The latest eBill of the payee, or null. */
    public static EBill getEBill(String payeeId) {
        EBillsDataContainer eBills = (EBillsDataContainer) container(EBillsDataContainer.class);
        if (eBills != null) {
            for (EBill eBill : eBills.getEBills()) {
                if (eBill.getPayeeId().equals(payeeId)) {
                    return eBill;
                }
            }
        }
        return null;
    }

    /** Drops the payee's eBill from the session once it is paid: the latest eBills and the unpaid bills. */
    public static void removeEBill(String payeeId) {
        EBillsDataContainer eBills = (EBillsDataContainer) container(EBillsDataContainer.class);
        if (eBills != null) {
            eBills.getEBills().removeIf(eBill -> eBill.getPayeeId().equals(payeeId));
        }
        BillPayUnpaidBillsDataContainer unpaidBills = getUnpaidBillsContainer();
        if (unpaidBills != null) {
            unpaidBills.geteBills().removeIf(eBill -> payeeId.equals(eBill.getPayeeId()));
        }
    }

    public static ExpeditedCheckPaymentAddress getExpeditedAddress(String payeeId) {
        return (ExpeditedCheckPaymentAddress) SessionManager.getInstance().expeditedAddresses.get(payeeId);
    }

    public static ExpeditedCheckPaymentAddress getExpeditedCheckPaymentAddress(String payeeId) {
        return getExpeditedAddress(payeeId);
    }

    /** The two-letter code of a state given by name; a code is returned as it is. */
    public static String getStateName(String state) {
        for (Map.Entry<String, String> entry : StateNames.statesAll.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(state)) {
                return entry.getKey();
            }
        }
        return state;
    }

    /** Forgets what one payment loaded: the payee details and the expedited options. */
    public static void clearPaymentSession() {
        SessionManager session = SessionManager.getInstance();
        session.clearData(BillPayPayeeDataContainer.class.getName());
        session.clearData(ExpeditedPaymentOptionsDataContainer.class.getName());
    }
}
