/*
 * One POST-type request serves two queries, and it branches on the info object's request type only
 * when the answer arrives. The answer to 1085 replaces the unpaid-bills container. Any other type
 * merges into the session's EBillsDataContainer, which is created on first use, so eBills of
 * payees asked about earlier survive later queries for other payees.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BillPayUnpaidBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import handlers.ResponseHandler;
import session.SessionManager;

/**
 * Posts a BillQuery for the user's eBills: the latest eBill of the payees it names (1079), kept
 * per payee, or the unpaid bills of all payees (1085).
 */
public class BillPayEBillRequest extends BillPayBaseRequest {

    public BillPayEBillRequest() {
        setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception {
        // The body is the info object's BillQuery written as XML by serialize, even though the
        // answers below are read as JSON.
        return serialize(((BillPayEBillInfoObj) mBaseInfoObj).getQuery());
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + Utils.getString(R.string.bill_pay_ebills_url);
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        return new ResponseHandler() {
            @Override
            public void parse(String response) {
                SessionManager session = SessionManager.getInstance();
                if (getRequestType() == 1085) {
                    session.putDataContainer(BillPayUnpaidBillsDataContainer.class.getName(),
                            new Gson().fromJson(response, BillPayUnpaidBillsDataContainer.class));
                    return;
                }
                // The container already in the session is reused, so its list keeps the entries of
                // earlier answers.
                EBillsDataContainer eBills = (EBillsDataContainer) session.getDataContainer(EBillsDataContainer.class.getName());
                if (eBills == null) {
                    eBills = new EBillsDataContainer();
                    session.putDataContainer(EBillsDataContainer.class.getName(), eBills);
                }
                for (EBill eBill : new Gson().fromJson(response, EBillsDataContainer.class).getEBills()) {
                    // Keeps at most one eBill per payee: an old entry with the same payee id is
                    // removed before the new one is added. For example, a list holding A then B
                    // that receives a new A ends as B, new A. getPayeeId of each old entry is
                    // dereferenced for equals, so it has to be non-null.
                    eBills.getEBills().removeIf(old -> old.getPayeeId().equals(eBill.getPayeeId()));
                    eBills.getEBills().add(eBill);
                }
            }
        };
    }
}
