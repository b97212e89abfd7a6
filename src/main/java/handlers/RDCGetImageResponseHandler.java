package handlers;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCCheckImageDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the images of the deposited check asked for in the session, for the history detail screens.
 */
public class RDCGetImageResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        RDCCheckImageDataContainer container = new Gson().fromJson(response, RDCCheckImageDataContainer.class);
        SessionManager.getInstance().putDataContainer(RDCCheckImageDataContainer.class.getName(), container);
    }
}
