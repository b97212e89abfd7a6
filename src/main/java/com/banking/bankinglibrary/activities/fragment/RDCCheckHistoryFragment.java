/*
 * Lists remote deposit check history from the session's transaction data container, requesting it
 * when the container is absent. The integer dataState records what the screen shows: -1 not yet
 * set, 3 request pending, 1 data received, 2 unavailable. It is saved in the instance state so a
 * recreated screen shows the same state without asking again. The callbacks onPendingRetry and
 * canShowErrorScreen end the pending state, the first by showing stored transactions and the
 * second by showing the unavailable message. A configuration shut-off switch disables the history
 * entirely.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.sqlite.db.framework.d_2;

import app.core.RemoteDepositStatusFormatter;
import session.SessionManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.RDCHistoryDetailActivity;
import com.banking.bankinglibrary.adapters.CheckHistoryAdapter;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCTransactionDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.bankinglibrary.model.request.beans.RDCTransactionInfoObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RDCCheckHistoryFragment extends SessionFragment implements AdapterView.OnItemClickListener {

    /**
     * Bundle key under which dataState survives recreation.
     */
    private static final String KEY_DATA_STATE = "KEY_DATA_STATE";
    public ListView historyList;
    public CheckHistoryAdapter adapter;
    public TextView unavailableMessage;
    public ProgressBar progressBar;
    public List<RemoteDepositTransaction> transactions;
    /**
     * On restore, 2 shows the unavailable message, 3 shows only the progress bar, and any other
     * value shows the stored transactions.
     */
    public int dataState;

    public RDCCheckHistoryFragment() {
        super();
        dataState = -1;
    }

    @Override
    public final void onNetworkTimeout() {}

    @Override
    public final boolean canShowErrorScreen() {
        showUnavailable();
        progressBar.setVisibility(View.GONE);
        dataState = 2;
        return false;
    }

    @Override
    public final void onPendingRetry() {
        progressBar.setVisibility(View.GONE);
        dataState = 1;
        showTransactions();
    }

    /**
     * Does nothing when the deposit-history shut-off switch is on. Otherwise it sends a
     * transaction request keyed by the current session id and marks the state as pending.
     */
    public final void requestHistory() {
        final RDCConfiguration config = d_2.t(RDCConfiguration.class);

        if (!config.getDepositHistory().isShutOffSwitch()) {
            final RDCTransactionInfoObj reqBean = new RDCTransactionInfoObj();
            String sessId = SessionManager.getSession().sessionId;
            reqBean.setRDCSessionId(sessId);
            this.sendRequestWithLoading(reqBean);
            // State 3 is what makes a restored screen show the spinner instead of sending another
            // request.
            this.dataState = 3;
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void showUnavailable() {
        unavailableMessage.setText(R.string.history_unavailable);
        unavailableMessage.setVisibility(View.VISIBLE);
        historyList.setVisibility(View.GONE);
    }

    /**
     * With no container nothing on screen changes. A container with a null or empty list shows the
     * no-transaction message in place of the list.
     */
    public final void showTransactions() {

        String dataType = RDCTransactionDataContainer.class.getName();
        RDCTransactionDataContainer container = (RDCTransactionDataContainer) SessionManager.getSession().getDataContainer(dataType);

        if (container != null) {

            transactions = container.getRemoteDepositTransactionsList();

            if(transactions != null && !transactions.isEmpty()) {
                historyList.setVisibility(View.VISIBLE);
                unavailableMessage.setVisibility(View.GONE);
                // The list is sorted before the adapter receives it, so positions in onItemClick
                // index the same order the list displays.
                Collections.sort(transactions, new RemoteDepositStatusFormatter.RDCTransactionDateComparator());

                // The adapter is created once, and later calls refill it instead of replacing it.
                if (historyList.getAdapter() == null) {
                    CheckHistoryAdapter adapter = this.adapter = new CheckHistoryAdapter(appContext, transactions);
                    historyList.setAdapter(adapter);
                }
                else {
                    // The copy is taken before clear(), so if the adapter wraps this same list its
                    // items are not lost when it is emptied.
                    final List<RemoteDepositTransaction> copy = new ArrayList<>(transactions);
                    this.adapter.clear();
                    this.adapter.addAll(copy);
                    this.adapter.notifyDataSetChanged();
                }
            }
            else {
                unavailableMessage.setText(R.string.RDC_check_history_no_transaction);
                unavailableMessage.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        if (SessionFragment.isSessionActive()) {
            getIFSActivity().actionBarWrapper.setNavigationMode(0);
        }

        final RDCConfiguration config = d_2.t(RDCConfiguration.class);

        // When the switch is on, the message is shown and no request or restore happens.
        if (config.getDepositHistory().isShutOffSwitch()) {
            showUnavailable();
        }
        else if (savedInstanceState == null) {
            String dataType = RDCTransactionDataContainer.class.getName();

            if(SessionManager.getSession().getDataContainer(dataType) == null) {
                requestHistory();
            }
            else {
                showTransactions();
            }
        } else {
            // A missing key gives -1, which falls to the default branch and shows the stored
            // transactions.
            dataState = savedInstanceState.getInt(KEY_DATA_STATE, -1);
            switch (dataState) {
                case 2:
                    showUnavailable();
                    break;
                case 3:
                    // Only the spinner is shown, and no new request is sent after recreation.
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    showTransactions();
                    break;
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks that arrive before data is loaded or at positions beyond the list.
        if(transactions != null && position < transactions.size()) {
            RemoteDepositTransaction transaction = transactions.get(position);
            Intent intent = new Intent(getActivity(), RDCHistoryDetailActivity.class);

            intent.putExtra("RDC_SELECTED_TRANSACTION", transaction);
            startActivity(intent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The views are looked up here so that onActivityCreated, which runs later, can use them.
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.rdc_check_history_fragment, container, false);
        historyList = (ListView) rootView.findViewById(R.id.list_check_history);
        historyList.setOnItemClickListener(this);
        historyList.setNestedScrollingEnabled(true);
        unavailableMessage = (TextView) rootView.findViewById(R.id.history_unavailable_message);
        progressBar = (ProgressBar) findView(R.id.transactionPBar);
        return this.rootView;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_DATA_STATE, dataState);
    }
}
