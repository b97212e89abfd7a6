/*
 * Three operations on one payee share this class. The HTTP method, the URL suffix and the handler
 * are each chosen from the info object's request type at call time, not in the constructor. The
 * info object must therefore be set before getMethodType, getURL or getResponseHandler is called.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPaymentViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import handlers.DialogOkListener;
import handlers.ResponseHandler;
import session.SessionManager;

/**
 * One payee by its id, under the payees path: its details (1083), its deletion (1084) or its
 * payment history (1086), which is kept in the session as a list of BillPaymentViewModel.
 */
public class BillPayPayeeRequest extends BillPayBaseRequest {

    public static final int PAYEE_DETAILS = 1083;
    public static final int DELETE_PAYEE = 1084;
    public static final int PAYEE_HISTORY = 1086;

    @Override
    public int getMethodType() {
        // Overrides the stored method type: DELETE_PAYEE gives 3 and every other request type
        // gives 2, so setMethodType has no effect on this class.
        return getRequestType() == DELETE_PAYEE ? 3 : 2;
    }

    @Override
    public String getURL() {
        String url = mStrBaseUrl + Utils.getString(R.string.payees_url) + "/" + ((BillPayPayeeInfoObj) mBaseInfoObj).getPayeeId();
        // Only PAYEE_HISTORY appends "/payments"; details and delete use the bare payee URL, such
        // as the payees path followed by "/7".
        return getRequestType() == PAYEE_HISTORY ? url + "/payments" : url;
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        if (getRequestType() == PAYEE_DETAILS) {
            return new ResponseHandler() {
                @Override
                public void parse(String response) {
                    SessionManager.getInstance().putDataContainer(BillPayPayeeDataContainer.class.getName(),
                            new Gson().fromJson(response, BillPayPayeeDataContainer.class));
                }
            };
        } else if (getRequestType() == PAYEE_HISTORY) {
            return new ResponseHandler() {
                @Override
                public void parse(String response) {
                    SessionManager.getInstance().putDataContainer(BillPaymentViewModel.class.getName(),
                            new Gson().fromJson(response, new TypeToken<ArrayList<BillPaymentViewModel>>() { }.getType()));
                }
            };
        }
        // Delete and any request type not listed above get a DialogOkListener and store nothing in
        // the session.
        return new DialogOkListener();
    }
}
