/*
 * Configures the shared DepositModel singleton from a JSON config and returns a new
 * DepositFragment. create() initialises the model, copies rdcSettings into it, builds the account
 * list from accountSettings, preselects an account if asked, and then starts a registration
 * update.
 */
package depositfactory;

import android.content.Context;
import android.util.Log;

import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.network.ConnectionMonitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.deposit.DepositFragment;
import deposit.DepositInfo;

/**
 * Sets up the deposit kit from the app's configuration and makes its deposit screen.
 * <p>
 * config: "rdcSettings" {serverUrl, depositLimit, depositLimitDisabled, showDepositLimit,
 * hideDepositLimit, memoEnabled, singleDeposit, alwaysShowInstructions, debug, endorsements[]},
 * "accountSettings" {accountPreselected, selectedIndex, accounts[{member, accountNumber,
 * displayName, token}]}; "uiSchema" is not read here.
 */
public final class DepositFragmentFactory {

    public static DepositFragment create(Context context, JSONObject config) throws JSONException {
        DepositModel.init(context);
        DepositModel model = DepositModel.getInstance();

        // rdcSettings, serverUrl, accountSettings, accounts and each account's member are
        // required: getJSONObject, getJSONArray and getString throw JSONException when one is
        // missing, which stops create() with the model already partly changed.
        JSONObject settings = config.getJSONObject("rdcSettings");
        model.serverUrl = settings.getString("serverUrl");
        // When absent, depositLimit defaults to 0 and each flag below defaults to false.
        model.depositLimit = settings.optDouble("depositLimit", 0);
        model.depositLimitDisabled = settings.optBoolean("depositLimitDisabled");
        model.showDepositLimit = settings.optBoolean("showDepositLimit");
        model.hideDepositLimit = settings.optBoolean("hideDepositLimit");
        model.memoEnabled = settings.optBoolean("memoEnabled");
        model.singleDeposit = settings.optBoolean("singleDeposit");
        model.alwaysShowInstructions = settings.optBoolean("alwaysShowInstructions");
        model.debug = settings.optBoolean("debug");
        JSONArray endorsements = settings.optJSONArray("endorsements");
        // Cleared first so that a later create() replaces the earlier endorsements instead of
        // adding to them; a missing array leaves the list empty.
        model.endorsements.clear();
        for (int i = 0; endorsements != null && i < endorsements.length(); i++) {
            model.endorsements.add(endorsements.getString(i));
        }

        JSONObject accountSettings = config.getJSONObject("accountSettings");
        JSONArray list = accountSettings.getJSONArray("accounts");
        ArrayList<DepositInfo> accounts = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject account = list.getJSONObject(i);
            // With a null fallback an absent field stays null, so an account with no token gives
            // false from DepositInfo.isLoggedIn().
            accounts.add(new DepositInfo(account.getString("member"), account.optString("accountNumber", null),
                    account.optString("displayName", null), account.optString("token", null)));
        }
        // The accounts are published as one complete list after all of them are parsed, so
        // observers never see a partial list.
        model.depositAccounts.setValue(accounts);
        model.accountPreselected = accountSettings.optBoolean("accountPreselected");
        if (model.accountPreselected) {
            // selectedIndex is read only when accountPreselected is true, and an absent index
            // selects index 0, the first account.
            model.selectAccount(accountSettings.optInt("selectedIndex", 0));
        }

        // The deposit screen learns the registration status through the RegQueryComplete broadcast.
        ConnectionMonitor.getInstance().updateRegistration(false, new ConnectionMonitor.CompletionCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception e) {
                // A failed registration update is only logged; create() still returns the
                // fragment.
                Log.w("RDCFramework", e.toString());
            }
        });
        return new DepositFragment();
    }
}
