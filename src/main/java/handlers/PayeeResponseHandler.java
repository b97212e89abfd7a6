package handlers;

import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the user's bill-pay payees in the session (PayeeRequest); a list already there is
 * refilled in place, so the screens holding it see the new payees.
 */
public class PayeeResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        PayeeDataContainer container = new Gson().fromJson(response, PayeeDataContainer.class);
        PayeeDataContainer current = (PayeeDataContainer) SessionManager.getInstance().getDataContainer(PayeeDataContainer.class.getName());
        if (current != null) {
            current.getPayeeList().clear();
            current.getPayeeList().addAll(container.getPayeeList());
        } else {
            SessionManager.getInstance().putDataContainer(PayeeDataContainer.class.getName(), container);
        }
    }
}
