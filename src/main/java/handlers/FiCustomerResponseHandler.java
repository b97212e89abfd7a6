package handlers;

import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the customer record in the session, where the headers and the video-banking bridge read it.
 */
public class FiCustomerResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        FICustomerDataContainer customer = new Gson().fromJson(response, FICustomerDataContainer.class);
        SessionManager session = SessionManager.getInstance();
        session.putDataContainer(FICustomerDataContainer.class.getName(), customer);
        session.customerData = customer;
    }
}
