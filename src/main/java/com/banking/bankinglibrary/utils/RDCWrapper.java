package com.banking.bankinglibrary.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppEvent;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRemoteDepositsDataContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import logging.AppLogger;
import session.SessionManager;
import tracking.AnalyticsTracker;

/**
 * Hands the session's remote deposit data to the deposit kit as the configuration that
 * depositfactory.DepositFragmentFactory reads, and receives the kit's broadcasts.
 */
public final class RDCWrapper {

    /** Registered by RDCCheckDepositActivity for the kit's CommitComplete and UserEventNotification. */
    public static final BroadcastReceiver alvetecReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.alvetec.deposit.CommitComplete".equals(intent.getAction())) {
                AnalyticsTracker.track(IfsAppEvent.RDC_DEPOSIT_CHECK);
            } else {
                String event = intent.getStringExtra("event");
                AppLogger.v("RDC user event " + event);
                if (event != null) {
                    AnalyticsTracker.trackEvent(event);
                }
            }
        }
    };

    private RDCWrapper() {
    }

    /** serverUrl is the bank's base URL without its trailing slash; depositLimit is the session's. */
    public static JSONObject getRdcSettings() throws JSONException {
        String baseUrl = Utils.getStringForId(R.string.base_url);
        JSONObject settings = new JSONObject();
        settings.put("serverUrl", baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl);
        settings.put("depositLimit", SessionManager.getInstance().remoteDepositsData.depositLimit);
        settings.put("showDepositLimit", true);
        return settings;
    }

    /** The session's deposit accounts; a single account is preselected. */
    public static JSONObject getAccountSettings() throws JSONException {
        List<RDCRemoteDepositsDataContainer.RDCAccount> accounts = SessionManager.getInstance().remoteDepositsData.accounts;
        JSONArray list = new JSONArray();
        for (RDCRemoteDepositsDataContainer.RDCAccount account : accounts) {
            JSONObject json = new JSONObject();
            json.put("member", account.id);
            json.put("accountNumber", account.number);
            json.put("displayName", account.name);
            json.put("token", account.token);
            list.put(json);
        }
        JSONObject settings = new JSONObject();
        settings.put("accounts", list);
        settings.put("accountPreselected", accounts.size() == 1);
        settings.put("selectedIndex", 0);
        return settings;
    }

    /** The kit takes its look from app.deposit.ui.ThemeColors, so the schema is left empty. */
    public static JSONObject getUiSchema() {
        return new JSONObject();
    }
}
