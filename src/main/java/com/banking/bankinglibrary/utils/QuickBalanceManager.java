/*
 * Coordinates the quick-balance feature through a lazily created singleton. fetchQuickBalances
 * builds a signed OAuth token request and hands apigeeCallback to ApigeeConnection. That callback
 * stores the token, sets SessionManager.quickBalanceState and tells statusListener. BalanceAdapter
 * and ErrorAdapter pass each result to the registered listener once and then clear it; with no
 * listener they keep the result in pendingResult or pendingError for later pickup. The static
 * helpers read feature flags from resources, FI configuration and PreferenceStore, and store the
 * user guid and regular direct deposit settings that later calls compare against.
 */
package com.banking.bankinglibrary.utils;

import android.content.Context;

import androidx.activity.n_2;
import androidx.appcompat.widget.k_2;

import com.banking.apigeeconnectionmodule.api.ApigeeCallback;
import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.BalanceCallback;
import com.banking.apigeeconnectionmodule.api.ResultCallback;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ApigeeConfiguration;
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;

import di.com.commonmodule.datacontainers.WearBalance;

import app.core.AppIdentity;
import app.util.PreferenceStore;

import vault.CryptoHelper;
import vault.ServiceLocator;

import signing.AuthHeaderGenerator;

import com.banking.apigeeconnectionmodule.api.OAuthCredentials;

import session.SessionManager;

import java.util.ArrayList;

import kotlinx.coroutines.z_2;

public final class QuickBalanceManager {
    public StatusListener statusListener;

    public static QuickBalanceManager instance;

    public interface BalanceListener {
    }

    public interface ErrorListener {
    }

    /**
     * Inner, non-static class, so it reads and writes the manager's balanceListener and
     * pendingResult fields.
     */
    public final class BalanceAdapter implements BalanceCallback {

        @Override
        public final void onError(ApigeeConnection.ErrorType error) {
            // The listener must be a QuickBalanceSortingFragment.QuickBalanceCallback, or the cast
            // fails. Clearing it afterwards makes each listener get at most one result.
            if (balanceListener != null) {
                ((QuickBalanceSortingFragment.QuickBalanceCallback) balanceListener).onBalancesReceived(error, null);
                balanceListener = null;
            } else {
                // No listener is waiting, so the error is kept with null balances. It replaces any
                // earlier pending result.
                pendingResult = new PendingResult();
                pendingResult.balances = null;
                pendingResult.error = error;
            }
        }

        @Override
        public final void onBalancesReceived(ArrayList<WearBalance> balances) {
            if (balanceListener != null) {
                ((QuickBalanceSortingFragment.QuickBalanceCallback) balanceListener).onBalancesReceived(ApigeeConnection.ErrorType.SUCCESS, balances);
                balanceListener = null;
            } else {
                // Success is kept as SUCCESS with the balances, to be read once a listener
                // registers.
                pendingResult = new PendingResult();
                pendingResult.balances = balances;
                pendingResult.error = ApigeeConnection.ErrorType.SUCCESS;
            }
        }
    }

    public interface StatusListener {

        void onStatusChanged(int status);
    }

    /**
     * Same one-shot hand-off as BalanceAdapter, but it works on errorListener and pendingError.
     */
    public final class ErrorAdapter implements ResultCallback {

        @Override
        public final void onResult(ApigeeConnection.ErrorType errorType) {
            if (errorListener != null) {
                ((QuickBalanceSortingFragment.QuickBalanceCallback) errorListener).onResult(errorType);
                errorListener = null;
            } else {
                pendingError = new PendingError();
                pendingError.errorType = errorType;
            }
        }
    }

    public final ApigeeCallback apigeeCallback = new ApigeeCallback() {
        @Override
        public final void onError(ApigeeConnection.ErrorType errorType) {
            SessionManager sessionManager = SessionManager.getInstance();
            // Writes to quickBalanceState are synchronized on the SessionManager instance. -1
            // marks a failed token fetch.
            synchronized (sessionManager) {
                sessionManager.quickBalanceState = -1;
            }

            // The field is copied to a local so the null check and the call use the same listener,
            // even if the field is reassigned meanwhile.
            StatusListener listener = statusListener;
            if (listener != null) {
                listener.onStatusChanged(1);
            }
        }

        @Override
        public final void onTokenReceived(String token) {
            // The token is saved under "qb_oauth_token" before the state becomes 0 and status 0 is
            // reported, so a listener reacting to the status can already read it.
            PreferenceStore.putString("qb_oauth_token", token);
            SessionManager sessionManager = SessionManager.getInstance();
            synchronized (sessionManager) {
                sessionManager.quickBalanceState = 0;
            }
            StatusListener listener = statusListener;
            if (listener != null) {
                listener.onStatusChanged(0);
            }
        }
    };

    public BalanceListener balanceListener;
    public ErrorListener errorListener;
    public PendingResult pendingResult;
    public PendingError pendingError;

    /**
     * The whole method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized QuickBalanceManager getInstance() {
        if (instance == null) {
            instance = new QuickBalanceManager();
        }
        return instance;
    }

    public static String getMode() {
        // DEMO_MODE only when the stored quick-balance id equals the demo guid resource.
        // Otherwise, including when nothing is stored, it returns REGULAR_MODE.
        return Utils.getString(R.string.demo_user_quick_balance_guid).equals(PreferenceStore.getString("qb_enabled_id", "")) ? "DEMO_MODE" : "REGULAR_MODE";
    }

    public static boolean isQuickBalanceFlagSet() {
        boolean qbEnabled = false;

        // Any Throwable from reading the resource is logged and leaves the flag false.
        try {
            qbEnabled = Utils.getBoolean(R.bool.qb_enabled);

        } catch (Throwable throwable) {
            throwable.toString();
            Utils.logError();
        }
        return qbEnabled;
    }

    /*
        Feature is supported for this user?
     */
    public static boolean isQuickBalanceForUser() {

        // The contains check runs first, so the stored id is only read when present. The result is
        // true only when that id matches the current session guid, as written by
        // storeQuickBalanceGuid.
        return (PreferenceStore.contains("qb_enabled_id")) &&
                SessionManager.getInstance().guid.equals(PreferenceStore.getString("qb_enabled_id")) ;
    }

    public static boolean isQuickBalanceEnabled2() {
        FISpecificConfiguration fiSpecificConfiguration = n_2.p(FISpecificConfiguration.class);
        // With no FI configuration the feature counts as enabled.
        return fiSpecificConfiguration != null ? fiSpecificConfiguration.getQuickBalance().isQuickBalanceEnabled() : true;
    }

    public static boolean isQuickBalanceTransactionsEnabled() {
        FISpecificConfiguration fiSpecificConfiguration = n_2.p(FISpecificConfiguration.class);
        // Unlike isQuickBalanceEnabled2, a missing configuration here means transactions are off.
        return fiSpecificConfiguration != null ?
                fiSpecificConfiguration.getQuickBalance().getQuickBalanceTransaction().isTransactionsEnabled() : false;
    }

    public static boolean isWearEnabled() {

        boolean wearEnabled = false;

        // A failure reading the resource is logged and treated as false.
        try {
            wearEnabled = Utils.getBoolean(R.bool.wear_enabled);

        } catch (Throwable throwable) {
            throwable.toString();
            Utils.logError();
        }
        return wearEnabled;
    }

    public static void storeRegDdState() {
        // The flag is stored in both branches. reg_dd_text is only written when the feature is on,
        // so an earlier text stays in preferences after it turns off.
        if(SessionManager.getInstance().isRegDdEnabled()) {
            PreferenceStore.putString("reg_dd_text", AppSettingsDataContainer.getInstance().getRegDDText());
            PreferenceStore.putBoolean("qb_reg_dd_enabled", SessionManager.getInstance().isRegDdEnabled());
        } else {
            PreferenceStore.putBoolean("qb_reg_dd_enabled", SessionManager.getInstance().isRegDdEnabled());
        }
    }

    public static void storeQuickBalanceGuid() {
        // Records the session guid that isQuickBalanceForUser and fetchQuickBalances later read
        // back.
        PreferenceStore.putString("qb_enabled_id", SessionManager.getInstance().guid);
    }


    /**
     * Synchronized on the singleton, so only one token request is being built at a time.
     */
    public synchronized void fetchQuickBalances() {
        try {

            ApigeeConfiguration apigeeConfiguration = androidx.sqlite.db.framework.d_2.t(ApigeeConfiguration.class);
            Context context = Utils.appContext;
            String source;
            // The use_dynamic_quickbalance_url preference chooses whether the auth token or the
            // application token is sent as the source.
            if (Boolean.valueOf(PreferenceStore.getBoolean("use_dynamic_quickbalance_url"))) {
                source = apigeeConfiguration.getAuthToken();
            } else {
                source = apigeeConfiguration.getApplicationToken();
            }

            String originatingIP = Utils.getIpAddress();
            String tid = Utils.generateTid();
            Utils.generateTid();

            OAuthCredentials coreOAuthCredentials = new OAuthCredentials(originatingIP, tid);

            // Null when no quick-balance guid was stored. The value goes into both the signature
            // URL and the request.
            String userGuid = PreferenceStore.getString("qb_enabled_id", null);
            String signatureUrl = Utils.getFormattedString(R.string.sso_signature_url, Utils.getString(R.string.fiid), userGuid);
            CryptoHelper cryptoHelper = ServiceLocator.getCryptoHelper(k_2.h0());
            // Signed with version 1, while RequestHeaders signs the same SSO URL with version 0.
            String signature = AuthHeaderGenerator.generate(cryptoHelper.getValue(z_2.g()), cryptoHelper.getValue(z_2.i()), SessionManager.getInstance().accessToken, SessionManager.getInstance().accessTokenSecret, 1, signatureUrl);

            // The mode comes from Utils.demoMode, not from getMode and the stored guid.
            String mode = Utils.demoMode ? "DEMO_MODE" : "REGULAR_MODE";
            ApigeeConnection apigeeConnection = ApigeeConnection.getConnection(Utils.appContext, mode);

            String oauth2Url = Utils.resolveUrl(Utils.getString(R.string.apigee_oauth2_url));
            String appName = AppIdentity.getAppNameCopy();
            String fiid = Utils.getString(R.string.fiid);
            String userAgent = Utils.getUserAgent(AppConstants.AppType.MOBILE);


            ApigeeConnection.ReturnType result = apigeeConnection.requestOAuthToken(Utils.appContext, coreOAuthCredentials, appName, source,
                    signature, oauth2Url, fiid, userGuid, userAgent, apigeeCallback);

            // A synchronous FAILURE is reported through the same callback, so the status listener
            // sees status 1 whether the failure came now or later.
            if (result == ApigeeConnection.ReturnType.FAILURE) {
                apigeeCallback.onError(ApigeeConnection.ErrorType.GENERIC_ERROR);
            }
        } catch (Exception e) {
            e.toString();
            Utils.logError();
            apigeeCallback.onError(ApigeeConnection.ErrorType.GENERIC_ERROR);
        }
    }


    public final class PendingError {
        public ApigeeConnection.ErrorType errorType;
    }

    public final class PendingResult {
        public ArrayList balances;
        public ApigeeConnection.ErrorType error;
    }

}
