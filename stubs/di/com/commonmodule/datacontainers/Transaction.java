// Stands in for the shared quick balance data module.
package di.com.commonmodule.datacontainers;

import org.json.JSONObject;

/** One transaction of a quick balance account. */
public class Transaction {
    private final String description;
    private final String amount;
    private final String creditFlag;

    public Transaction(JSONObject json) {
        description = json.optString("description", null);
        amount = json.optString("amount", null);
        creditFlag = json.optString("creditFlag", "false");
    }

    public String getDescription() { return description; }
    public String getAmount() { return amount; }
    public String getCreditFlag() { return creditFlag; }
}
