package handlers;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the bank's answer to a check image (front or back) in the session.
 */
public class RDCFrontCheckResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        RDCImageProcessDataContainer container = new Gson().fromJson(response, RDCImageProcessDataContainer.class);
        SessionManager.getInstance().putDataContainer(RDCImageProcessDataContainer.class.getName(), container);
    }
}
