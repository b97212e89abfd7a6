/*
 * Parses the accept-registration answer with Gson and puts it in the session under
 * RDCAcceptRegistrationDataContainer's class name. An empty body gives Gson's null result, which
 * is put as it is.
 */
package handlers;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCAcceptRegistrationDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the accepted deposit terms in the session.
 */
public class RDCAcceptRegistrationResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        RDCAcceptRegistrationDataContainer container = new Gson().fromJson(response, RDCAcceptRegistrationDataContainer.class);
        SessionManager.getInstance().putDataContainer(RDCAcceptRegistrationDataContainer.class.getName(), container);
    }
}
