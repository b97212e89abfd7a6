package handlers;

import com.banking.bankinglibrary.model.datacontainer.BusinessPaymentApprovalsDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Keeps the payments waiting for approval ({"modifyDeliveryDateEnabled", "payments": [...]}) in the
 * session.
 */
public class ApprovalsResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        SessionManager.getInstance().businessPaymentApprovalsDataContainer =
                new Gson().fromJson(response, BusinessPaymentApprovalsDataContainer.class);
    }
}
