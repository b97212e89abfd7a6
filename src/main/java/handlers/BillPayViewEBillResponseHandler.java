/*
 * Parses one eBill and keeps it in the session's eBills container, which is created on first use.
 * Earlier eBills of the same payee are dropped, so each payee has at most one stored eBill.
 */
package handlers;

import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Puts the eBill in the session as the latest eBill of its payee, where BillPayManager.getEBill
 * finds it (request 1079).
 */
public class BillPayViewEBillResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        EBill eBill = new Gson().fromJson(response, EBill.class);
        SessionManager session = SessionManager.getInstance();
        EBillsDataContainer eBills = (EBillsDataContainer) session.getDataContainer(EBillsDataContainer.class.getName());
        // The first eBill of the session creates the container and stores it, and the new eBill is
        // then added to it.
        if (eBills == null) {
            eBills = new EBillsDataContainer();
            session.putDataContainer(EBillsDataContainer.class.getName(), eBills);
        }
        // If payee P1 already has an eBill, that entry is removed and the new one is added at the
        // end of the list.
        eBills.getEBills().removeIf(old -> old.getPayeeId().equals(eBill.getPayeeId()));
        eBills.getEBills().add(eBill);
    }
}
