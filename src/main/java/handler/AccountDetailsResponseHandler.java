/*
 * Parses the answer with Gson and stores its accounts as an AccountDetailsDataContainer in the
 * session, keyed by the container's class name.
 */
package handler;

import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import handlers.ResponseHandler;
import session.SessionManager;

/**
 * Stores the accounts of the customer the request asked for ({"accounts": [...]}) in the session.
 */
public class AccountDetailsResponseHandler extends ResponseHandler {

    public String fiCustomerId;

    @Override
    public void parse(String response) {
        JsonObject json = JsonParser.parseString(response).getAsJsonObject();
        Account[] accounts = new Gson().fromJson(json.get("accounts"), Account[].class);
        // Each parse replaces the previously stored container; Arrays.asList gives a fixed-size
        // list backed by the parsed array.
        SessionManager.getInstance().putDataContainer(AccountDetailsDataContainer.class.getName(),
                new AccountDetailsDataContainer(Arrays.asList(accounts)));
    }
}
