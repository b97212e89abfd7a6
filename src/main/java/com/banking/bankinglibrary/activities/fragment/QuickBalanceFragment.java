/*
 * Shows a quick-balance list. onCreate builds OAuth consumer credentials and a connection for the
 * current mode. onActivityCreated either shows the feature-disabled message or requests balances,
 * and balanceCallback receives the result. Balances are filtered to quick-balance-enabled
 * accounts, wrapped in QuickBalanceDataContainer objects and passed to the list adapter.
 * Per-account transactions land in transactionsByAccountId through
 * QuickBalanceTransactionCallback, and refreshBalanceList copies them onto the matching
 * containers. dataLoaded, apiCallFailed, lastError, wearBalances and balanceAdapter outlive
 * onConfigurationChanged, which re-inflates the layout, rebinds every view field and restores the
 * spinner, error or list from those fields without a new request.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.banking.apigeeconnectionmodule.api.ApigeeBalanceCallbackAdapter;
import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.ApigeeErrorCallback;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.QuickBalanceAdapter;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.QuickBalanceDataContainer;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;

import app.core.AppIdentity;
import app.util.PreferenceStore;
import com.banking.apigeeconnectionmodule.api.OAuthCredentials;
import di.com.commonmodule.datacontainers.Transaction;
import di.com.commonmodule.datacontainers.WearBalance;
import tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public class QuickBalanceFragment extends Fragment {

    public static final int ZERO = 0;

    /**
     * balanceCallback appends one connection here for each received balance.
     */
    public final ArrayList<ApigeeConnection> pendingConnections = new ArrayList<>();
    /**
     * Keyed by account id. A null value marks a failed transaction request. A missing key means no
     * result yet, and refreshBalanceList leaves that container unchanged.
     */
    public final HashMap<String, ArrayList<Transaction>> transactionsByAccountId = new HashMap<>();

    public ArrayList<WearBalance> wearBalances;
    public ArrayList<QuickBalanceDataContainer> quickBalanceContainers;
    public ListView quickBalanceListView;
    public ProgressBar progressBar;
    public ApigeeConnection apigeeConnection;
    public RelativeLayout errorContainer;
    public OAuthCredentials requestConfig;
    public TextView errorMessageOne;
    public TextView errorMessageTwo;
    public TextView legalText;

    public QuickBalanceAdapter balanceAdapter;

    /**
     * Set once a result or error arrives. onConfigurationChanged uses it to choose between the
     * spinner and restoring the list.
     */
    public boolean dataLoaded = false;
    public boolean apiCallFailed = false;
    /**
     * Kept so the error can be shown again after a configuration change. It is null when none was
     * recorded.
     */
    public ApigeeConnection.ErrorType lastError;

    /**
     * Receives the account balances or the error of the balance request.
     */
    public final ApigeeBalanceCallbackAdapter balanceCallback = new ApigeeBalanceCallbackAdapter() {
        @Override
        public final void onBalancesReceived(ArrayList<WearBalance> wearBalances) {
            int size = QuickBalanceFragment.ZERO;
            // Accounts switched off in the quick balance sorting are not shown; with none left,
            // the screen says so.
            wearBalances.removeIf(balance -> !balance.isQuickBalanceEnabled());
            // The error shows, but the method goes on. With no balances left, no containers are
            // added and the adapter is bound to an empty list.
            if (wearBalances.isEmpty()) {
                lastError = ApigeeConnection.ErrorType.NO_ACCOUNTS;
                showError(ApigeeConnection.ErrorType.NO_ACCOUNTS);
            }
            ArrayList<WearBalance> balances = wearBalances;
            QuickBalanceFragment fragment = QuickBalanceFragment.this;
            fragment.showLegalTextIfDeposit(balances);
            // Kept so onConfigurationChanged can repeat the deposit legal-text check on the newly
            // inflated footer.
            fragment.wearBalances = balances;
            final Iterator<?> iterator = balances.iterator();

            while (iterator.hasNext()) {
                WearBalance balance = (WearBalance) iterator.next();
                QuickBalanceDataContainer container = new QuickBalanceDataContainer();
                container.setmQuickBalanceData(balance);
                // Containers are appended, in arrival order, to the list onCreate created empty.
                fragment.quickBalanceContainers.add(container);
            }

            for (int i = 0; i < fragment.wearBalances.size(); ++i) { //Creating connections and adding to array for each account
                QuickBalanceManager qbm = QuickBalanceManager.getInstance();
                qbm.getClass();
                String mode = QuickBalanceManager.getMode();
                pendingConnections.add(ApigeeConnection.getConnection(Utils.endpointUrl, mode));
            }

            // Binds or updates the adapter and sets dataLoaded; the spinner is hidden after that.
            fragment.refreshBalanceList(fragment.quickBalanceContainers);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public final void onError(ApigeeConnection.ErrorType errorType) {
            // dataLoaded is set here too, so after rotation the stored error is shown again
            // instead of the spinner.
            dataLoaded = true;
            lastError = errorType;
            progressBar.setVisibility(View.GONE);
            showError(errorType);
        }
    };

    /**
     * Stores the result of the transaction request for one account and refreshes the list.
     */
    public final class QuickBalanceTransactionCallback implements ApigeeErrorCallback {

        /**
         * Results are stored under this id, so it must hold the account's id before either
         * callback method runs.
         */
        public String accountId;

        public QuickBalanceTransactionCallback() {
            this.accountId = "";
        }

        /** Stores the account's transactions, which the list then shows in place of the spinner. */
        public final void onTransactionsReceived(ArrayList<Transaction> transactions) {
            transactionsByAccountId.put(this.accountId, transactions);
            refreshBalanceList(quickBalanceContainers);
        }

        public final void onTransactionsError(ApigeeConnection.ErrorType statusCode) {
            // A null entry makes refreshBalanceList flag that account's transaction error. Only
            // NO_TRANSACTIONS, reaching the final else, replaces it with an empty list, so that
            // account shows no transactions instead of an error.
            transactionsByAccountId.put(this.accountId, null);

            if (statusCode == ApigeeConnection.ErrorType.DELAYED_RESPONSE || statusCode == ApigeeConnection.ErrorType.UNAUTHORIZED_ACCESS || statusCode == ApigeeConnection.ErrorType.SERVER_DOWN) {

            } else if (statusCode == ApigeeConnection.ErrorType.FORBIDDEN_ACCESS) {

            } else if (statusCode == ApigeeConnection.ErrorType.NO_ACCOUNTS) {

            } else if (statusCode == ApigeeConnection.ErrorType.GENERIC_ERROR) {

            } else {
                if (statusCode == ApigeeConnection.ErrorType.NO_TRANSACTIONS) {
                    transactionsByAccountId.put(accountId, new ArrayList<Transaction>());
                }

            }
            refreshBalanceList(quickBalanceContainers);
        }
    }

    /**
     * Updates UI to incorporate changes in data. Called when new data is received (dataLoaded is set to true)
     */
    public final void refreshBalanceList(ArrayList<QuickBalanceDataContainer> containers) {
        for (int i = 0; i < containers.size(); i++) {
            String accountId = containers.get(i).getmQuickBalanceData().getId();
            // Accounts with an entry get the transaction spinner switched off and the stored list
            // set, plus the error flag when the stored value is null. For example, entries {A:
            // list, B: null} give A its list and B the error flag, while an absent C is untouched.
            if (transactionsByAccountId.containsKey(accountId)) {
                containers.get(i).setShowTransactions(false);

                if (transactionsByAccountId.get(accountId) != null) {
                    containers.get(i).setmTransactionList(transactionsByAccountId.get(accountId));
                } else {
                    containers.get(i).setmTransactionList(transactionsByAccountId.get(accountId));
                    containers.get(i).setShowTransactionError(true);
                }
            }
        }

        // The adapter is always given the quickBalanceContainers field, not the argument; every
        // caller in this class passes that same list. The first call creates the adapter, and
        // later calls reassign the list and notify.
        if (quickBalanceListView.getAdapter() == null) {
            balanceAdapter = new QuickBalanceAdapter(getActivity(), quickBalanceContainers, this);
            quickBalanceListView.setAdapter(balanceAdapter);
        } else {
            balanceAdapter.balances = quickBalanceContainers;
            balanceAdapter.notifyDataSetChanged();
        }
        dataLoaded = true;
    }

    public final void showError(ApigeeConnection.ErrorType errorType) {
        // For DELAYED_RESPONSE, UNAUTHORIZED_ACCESS, SERVER_DOWN and unlisted
        // types the container's current text is left as it is.
        errorContainer.setVisibility(View.VISIBLE);
        if (errorType != ApigeeConnection.ErrorType.DELAYED_RESPONSE && errorType != ApigeeConnection.ErrorType.UNAUTHORIZED_ACCESS && errorType != ApigeeConnection.ErrorType.SERVER_DOWN) {
            String errorString;

            // Each of these two types sets one message, also as its accessibility description, and
            // hides the second line.
            if (errorType == ApigeeConnection.ErrorType.FORBIDDEN_ACCESS) {
                errorString = getString(R.string.qb_oauth_token_expired_message);
                errorMessageOne.setText(errorString);
                errorMessageOne.setContentDescription(errorString);
                errorMessageTwo.setVisibility(View.GONE);

            } else if (errorType == ApigeeConnection.ErrorType.NO_ACCOUNTS) {
                errorString = getString(R.string.qb_no_accounts_message);
                errorMessageOne.setText(errorString);
                errorMessageOne.setContentDescription(errorString);
                errorMessageTwo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the legal footer only when the qb_reg_dd_enabled preference is on and at least one
     * balance has category DEPOSIT, compared ignoring case; otherwise the footer text is hidden.
     * For example, categories ["deposit", "LOAN"] with the flag on show the double asterisk
     * followed by the stored reg_dd_text.
     */
    public final void showLegalTextIfDeposit(ArrayList<WearBalance> balances) {
        boolean containsDeposit = false;

        for (WearBalance balance : balances) {
            if (balance.getCategory().equalsIgnoreCase("DEPOSIT")) {
                containsDeposit = true;
            }
        }
        if (PreferenceStore.getBoolean("qb_reg_dd_enabled") && containsDeposit) {
            legalText.setText(getString(R.string.double_asterisk) + PreferenceStore.getString("reg_dd_text"));
        } else {
            legalText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView is non-null here because onCreateView returned the inflated layout.
        this.quickBalanceListView = (ListView) this.getView().findViewById(R.id.quick_balance_list_view);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View footerView = inflater.inflate(R.layout.quick_balance_listview_footer, null, false);
        // The footer is added before any adapter is set, which older Android versions require for
        // list footers.
        quickBalanceListView.addFooterView(footerView);

        ImageView closeButton = (ImageView) this.getView().findViewById(R.id.closeButtonImage);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        this.progressBar = (ProgressBar) this.getView().findViewById(R.id.quick_balance_progress);
        this.errorContainer = (RelativeLayout) this.getView().findViewById(R.id.quick_balance_error_container);

        this.errorMessageOne = (TextView) this.getView().findViewById(R.id.error_message_one);
        this.errorMessageTwo = (TextView) this.getView().findViewById(R.id.error_message_two);
        this.legalText = (TextView) footerView.findViewById(R.id.qb_legal_text);

        // When disabled, the message shows and no request is made. apiCallFailed stays false, so
        // the failure block below does nothing.
        if (!QuickBalanceManager.getInstance().isQuickBalanceEnabled2()) {
            errorContainer.setVisibility(View.VISIBLE);
            errorMessageOne.setText(getString(R.string.qb_feature_disabled_message_partial));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            String oauthToken = PreferenceStore.getString("qb_oauth_token");
            Utils.debugLog();

            try {
                // fiid and qb_enabled_id fill the get_accounts_url format. The same two values go
                // to requestBalances again, along with the app name, OAuth token and mobile app
                // type.
                Object[] formatArgs = new Object[]{Utils.getResourceString(R.string.fiid), PreferenceStore.getString("qb_enabled_id")};
                String accountsUrl = Utils.buildServiceUrl(Utils.getFormattedResourceString(R.string.get_accounts_url, formatArgs));
                // apigeeConnection and requestConfig come from onCreate, which runs before this
                // method.
                ApigeeConnection.ReturnType apigeeResult = apigeeConnection.requestBalances(this.getActivity(), requestConfig, AppIdentity.getAppNameCopy(), oauthToken, accountsUrl, Utils.getResourceString(R.string.fiid), PreferenceStore.getString("qb_enabled_id"), Utils.getAppTypeName(AppConstants.AppType.MOBILE), balanceCallback);
                Objects.toString(apigeeResult);
                Utils.debugLog();
                // A FAILURE return or an exception counts as failed here, so the error shows in
                // place of the spinner.
                if (apigeeResult == ApigeeConnection.ReturnType.FAILURE) {
                    apiCallFailed = true;
                }
            } catch (Exception e) {
                e.getMessage();
                Utils.debugLog();
                apiCallFailed = true;
            }
        }

        // The error container shows with its current text, the spinner stops, and dataLoaded keeps
        // this state across a later rotation.
        if (apiCallFailed) {
            errorContainer.setVisibility(View.VISIBLE);
            dataLoaded = true;
            progressBar.setVisibility(View.GONE);
        }

        AnalyticsTracker.trackState(IfsAppState.TRACK_QUICKBALANCE_LAUNCH);

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup parent = (ViewGroup) getView();

        // The old views are cleared and the layout is inflated again into the same root, so every
        // view field below is looked up afresh. The footer is re-added, and its legal text is
        // re-evaluated from the stored wearBalances.
        parent.removeAllViewsInLayout();
        inflater.inflate(R.layout.quick_balance_fragment, parent);
        this.quickBalanceListView = (ListView) this.getView().findViewById(R.id.quick_balance_list_view);

        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.quick_balance_listview_footer, null, false);
        quickBalanceListView.addFooterView(footerView);

        ImageView closeButton = (ImageView) this.getView().findViewById(R.id.closeButtonImage);
        closeButton.setOnClickListener(new CloseClickListener(this));

        this.progressBar = (ProgressBar) this.getView().findViewById(R.id.quick_balance_progress);
        this.errorContainer = (RelativeLayout) this.getView().findViewById(R.id.quick_balance_error_container);
        this.errorMessageOne = (TextView) this.getView().findViewById(R.id.error_message_one);
        this.errorMessageTwo = (TextView) this.getView().findViewById(R.id.error_message_two);
        this.legalText = (TextView) footerView.findViewById(R.id.qb_legal_text);

        if (wearBalances != null) {
            showLegalTextIfDeposit(wearBalances);
        }

        if (!QuickBalanceManager.getInstance().isQuickBalanceEnabled2()) {
            errorContainer.setVisibility(View.VISIBLE);
            errorMessageOne.setText(getString(R.string.qb_feature_disabled_message_partial));
        } else if (this.progressBar.getVisibility() != View.VISIBLE && !dataLoaded) {
            this.progressBar.setVisibility(View.VISIBLE);
        }

        if (apiCallFailed) {
            errorContainer.setVisibility(View.VISIBLE);
            dataLoaded = true;
            progressBar.setVisibility(View.GONE);
        }

        // Reuses the adapter built before so no new request is needed; with none, or with a stored
        // error, the error is shown again.
        if (dataLoaded) {
            if (balanceAdapter != null) {
                quickBalanceListView.setAdapter(balanceAdapter);
            }
            // With an adapter, the error is shown again only if one was recorded. Without one,
            // showError runs even for a null lastError, as after a failed request, and then only
            // makes the container visible.
            if (balanceAdapter == null || lastError != null) {
                showError(lastError);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created empty before any callback can append to it.
        quickBalanceContainers = new ArrayList();

        String consumerKey = Utils.getConsumerKey();
        String consumerSecret = Utils.getConsumerSecret();
        Utils.getConsumerSecret();
        // These credentials are sent with the balances request in onActivityCreated.
        requestConfig = new OAuthCredentials(consumerKey, consumerSecret);

        QuickBalanceManager.getInstance().getClass();
        String mode = QuickBalanceManager.getMode();

        // The per-account connections built in balanceCallback use the same endpoint and mode.
        apigeeConnection = ApigeeConnection.getConnection(Utils.endpointUrl, mode);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_balance_fragment, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Uses the views bound in onActivityCreated or onConfigurationChanged, so one of those
        // must have run first.
        progressBar.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        apigeeConnection.release(getActivity());
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
