package handlers;

import com.banking.bankinglibrary.model.datacontainer.FundingAccountDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the accounts that bill payments can be paid from in the session.
 */
public class FundingAccountsResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        FundingAccountDataContainer container = new Gson().fromJson(response, FundingAccountDataContainer.class);
        SessionManager.getInstance().putDataContainer(FundingAccountDataContainer.class.getName(), container);
    }
}
