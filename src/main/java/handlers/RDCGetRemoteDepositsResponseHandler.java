package handlers;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRemoteDepositsDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the deposit accounts and limit in the session, where RDCPreLaunchFragment and RDCWrapper
 * read them.
 */
public class RDCGetRemoteDepositsResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        SessionManager.getInstance().remoteDepositsData =
                new Gson().fromJson(response, RDCRemoteDepositsDataContainer.class);
    }
}
