package handlers;

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the TINs of a business login in the session, where the TIN choosers read them.
 */
public class TINAccountsResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        SessionManager session = SessionManager.getInstance();
        session.tinAccountsDataContainer = new Gson().fromJson(response, TINAccountsDataContainer.class);
        session.tinAccountsLoaded = true;
    }
}
