package handlers;

import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Stores the payment the server answers with as the confirmed payment, which a cancel names
 * (request 1019).
 */
public class SchedulePaymentResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        SchedulePaymentConfirmationDataContainer.Payment payment =
                new Gson().fromJson(response, SchedulePaymentConfirmationDataContainer.Payment.class);
        SessionManager.getInstance().putDataContainer(SchedulePaymentConfirmationDataContainer.class.getName(),
                new SchedulePaymentConfirmationDataContainer(payment));
    }
}
