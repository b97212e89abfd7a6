/*
 * Parses the deposit history with a date-aware Gson and puts it in the session under
 * RDCTransactionDataContainer's class name.
 */
package handlers;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCTransactionDataContainer;
import com.google.gson.GsonBuilder;

import session.SessionManager;

/**
 * Stores the customer's deposit history in the session; dates come as yyyy-MM-dd.
 */
public class RDCTransactionResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        // The pattern has no time part, so each Date field becomes midnight of that day in the
        // device's default time zone.
        RDCTransactionDataContainer container = new GsonBuilder().setDateFormat("yyyy-MM-dd").create()
                .fromJson(response, RDCTransactionDataContainer.class);
        SessionManager.getInstance().putDataContainer(RDCTransactionDataContainer.class.getName(), container);
    }
}
