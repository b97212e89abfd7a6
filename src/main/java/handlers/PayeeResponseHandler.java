package handlers;

import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the user's bill-pay payees in the session (PayeeRequest).
 */
public class PayeeResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        PayeeDataContainer container = new Gson().fromJson(response, PayeeDataContainer.class);
        SessionManager.getInstance().putDataContainer(PayeeDataContainer.class.getName(), container);
    }
}
