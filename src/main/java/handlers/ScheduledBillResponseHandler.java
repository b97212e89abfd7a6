package handlers;

import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer.ScheduledPayments;
import com.google.gson.Gson;

import session.SessionManager;

/**
 * Keeps the payments that are still to be sent (pending, scheduled or in process) in the session,
 * where the Scheduled tab lists them.
 */
public class ScheduledBillResponseHandler extends ResponseHandler {
    @Override
    public void parse(String response) {
        SessionManager.getInstance().putDataContainer(ScheduledPayments.class.getName(), new Gson().fromJson(response, ScheduledPayments.class));
    }
}
