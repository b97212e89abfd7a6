package handlers;

import com.banking.bankinglibrary.model.datacontainer.ScheduledTransfersDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the customer's scheduled transfers in the session, where the Scheduled tab reads them.
 */
public class ScheduledTransfersResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        ScheduledTransfersDataContainer container = new Gson().fromJson(response, ScheduledTransfersDataContainer.class);
        SessionManager.getInstance().putDataContainer(ScheduledTransfersDataContainer.class.getName(), container);
    }
}
