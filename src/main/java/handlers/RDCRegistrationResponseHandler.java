package handlers;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the customer's deposit registration, limits and deposit accounts in the session.
 */
public class RDCRegistrationResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        RDCRegistrationDataContainer container = new Gson().fromJson(response, RDCRegistrationDataContainer.class);
        SessionManager.getInstance().putDataContainer(RDCRegistrationDataContainer.class.getName(), container);
    }
}
