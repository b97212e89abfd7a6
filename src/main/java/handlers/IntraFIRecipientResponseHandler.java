package handlers;

import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the recipient that was read; after a change to one recipient the loaded list is stale,
 * so it is dropped and loaded again when next needed.
 */
public class IntraFIRecipientResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        SessionManager session = SessionManager.getInstance();
        session.clearData(IntraFIRecipientsDataContainer.class.getName());
        IntraFIRecipientDataContainer recipient = new Gson().fromJson(response, IntraFIRecipientDataContainer.class);
        session.putDataContainer(IntraFIRecipientDataContainer.class.getName(), recipient);
    }
}
