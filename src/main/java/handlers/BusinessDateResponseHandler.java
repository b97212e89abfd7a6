package handlers;

import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.bankinglibrary.model.datacontainer.BusinessDateDataContainer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import session.SessionManager;

/**
 * Stores the business dates of the payee (a JSON list of {paymentDate, expectedDeliveryDate},
 * dates as yyyy-MM-dd) in the session, keyed by payment time (request 1031).
 */
public class BusinessDateResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        List<BusinessDate> dates = gson.fromJson(response, new TypeToken<List<BusinessDate>>() { }.getType());
        BusinessDateDataContainer container = new BusinessDateDataContainer();
        if (dates != null) {
            for (BusinessDate date : dates) {
                container.getBusinessDateList().put(date.getPaymentDate().getTime(), date);
            }
        }
        SessionManager.getInstance().putDataContainer(BusinessDateDataContainer.class.getName(), container);
    }
}
