// Stands in for the shared quick balance data module.
package di.com.commonmodule.datacontainers;

import org.json.JSONObject;

/** One account of the quick balance list, with its balances as the server formats them. */
public class WearBalance {
    private final String id;
    private final String displayName;
    private final String accountNumber;
    private final String accountType;
    private final String category;
    private final String currentBalance;
    private final String availableBalance;
    private final String nextPaymentAmount;
    private final String nextPaymentDate;
    private boolean quickBalanceEnabled;

    public WearBalance(JSONObject json) {
        id = json.optString("id", null);
        displayName = json.optString("displayName", null);
        accountNumber = json.optString("accountNumber", null);
        accountType = json.optString("accountType", null);
        category = json.optString("category", "");
        currentBalance = json.optString("currentBalance", null);
        availableBalance = json.optString("availableBalance", null);
        nextPaymentAmount = json.optString("nextPaymentAmount", null);
        nextPaymentDate = json.optString("nextPaymentDate", null);
        quickBalanceEnabled = json.optBoolean("quickBalanceEnabled", true);
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public String getAccountNumber() { return accountNumber; }
    public String getAccountType() { return accountType; }
    public String getCategory() { return category; }
    public String getCurrentBalance() { return currentBalance; }
    public String getAvailableBalance() { return availableBalance; }
    public String getNextPaymentAmount() { return nextPaymentAmount; }
    public String getNextPaymentDate() { return nextPaymentDate; }
    public boolean isQuickBalanceEnabled() { return quickBalanceEnabled; }
    public void setQuickBalanceEnabled(boolean enabled) { quickBalanceEnabled = enabled; }
}
