/*
 * Parses the whole answer with Gson into one container and stores it in the session under the
 * container's class name.
 */
package handler;

import com.banking.bankinglibrary.model.datacontainer.AlternateCredentialsDataContainer;
import com.google.gson.Gson;

import handlers.ResponseHandler;
import session.SessionManager;

/**
 * Stores the customer's biometric credentials in the session, where FingerPrintManagerController
 * reads them.
 */
public class AlternateCredentialsResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        AlternateCredentialsDataContainer container = new Gson().fromJson(response, AlternateCredentialsDataContainer.class);
        // Gson gives null for an empty answer, so an empty answer keeps the previously stored
        // container.
        if (container != null) {
            SessionManager.getInstance().putDataContainer(AlternateCredentialsDataContainer.class.getName(), container);
        }
    }
}
