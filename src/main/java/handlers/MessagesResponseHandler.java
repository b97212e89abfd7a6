package handlers;

import com.banking.bankinglibrary.model.datacontainer.MessagesDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the customer's promotion messages in the session. An opt-out answers with no body and
 * leaves the stored messages as they are.
 */
public class MessagesResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        MessagesDataContainer messages = new Gson().fromJson(response, MessagesDataContainer.class);
        if (messages != null) {
            SessionManager.getInstance().putDataContainer(MessagesDataContainer.class.getName(), messages);
        }
    }
}
