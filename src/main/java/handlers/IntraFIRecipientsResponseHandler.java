/*
 * Parses the same-bank recipients answer with Gson and puts it in the session under the
 * container's class name, the key that IntraFIRecipientResponseHandler clears when one recipient
 * is read.
 */
package handlers;

import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the customer's same-bank recipients in the session.
 */
public class IntraFIRecipientsResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        IntraFIRecipientsDataContainer container = new Gson().fromJson(response, IntraFIRecipientsDataContainer.class);
        SessionManager.getInstance().putDataContainer(IntraFIRecipientsDataContainer.class.getName(), container);
    }
}
