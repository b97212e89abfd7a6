package handlers;

import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import session.SessionManager;

/**
 * Keeps the payee's automatic payment rule (the first of the answer's rules, none when it has
 * none) in the session, under the rule's class name and the payee id it was asked for.
 */
public class BillPayPaymentRulesResponseHandler extends ResponseHandler {

    private final String payeeId;

    public BillPayPaymentRulesResponseHandler(String payeeId) {
        this.payeeId = payeeId;
    }

    @Override
    public void parse(String response) {
        JsonArray rules = JsonParser.parseString(response).getAsJsonObject().getAsJsonArray("rules");
        String key = PaymentRule.class.getName() + payeeId;
        if (rules == null || rules.size() == 0) {
            SessionManager.getInstance().removeDataContainer(key);
        } else {
            SessionManager.getInstance().putDataContainer(key, new Gson().fromJson(rules.get(0), PaymentRule.class));
        }
    }
}
