/*
 * Loads the quick balance accounts into a RecyclerView whose rows can be reordered by long-press
 * drag while sorting is on. loadBalances answers at once when quick balance is not set for this
 * user or QuickBalanceManager kept a result. Otherwise it registers a SortOrderListener on the
 * manager and starts the balance request, and that listener shows the list or an alert.
 * startSorting and stopSorting flip the editing flag that the drag callback and the adapter read.
 * onDestroy unregisters this fragment's listener and releases the connection.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import com.banking.bankinglibrary.controller.SessionFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.apigeeconnectionmodule.api.OAuthCredentials;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.QuickBalanceAccountAdapter;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;

import app.core.AppIdentity;
import app.util.PreferenceStore;
import di.com.commonmodule.datacontainers.WearBalance;
import events.QuickBalanceDisabledEvent;
import touch.ItemTouchViewHolder;

/**
 * Lists the quick balance accounts; while sorting, rows can be dragged into a new order and
 * switched on or off. The activity saves the order when sorting ends.
 */
public class QuickBalanceSortingFragment extends SessionFragment {

    /** Receives the accounts loaded through QuickBalanceManager and the outcome of a save. */
    public interface QuickBalanceCallback extends QuickBalanceManager.BalanceListener, QuickBalanceManager.ErrorListener {
        /**
         * Gets SUCCESS and the list when loading works. Other error types carry the reason, and
         * the list may then be null.
         */
        void onBalancesReceived(ApigeeConnection.ErrorType errorType, ArrayList<WearBalance> balances);

        /**
         * Called when a save ends, with its outcome.
         */
        void onResult(ApigeeConnection.ErrorType errorType);
    }

    /** Shows the accounts once loaded, and ends a save with its outcome. */
    public static final class SortOrderListener implements QuickBalanceCallback {
        /**
         * The fragment these callbacks act on; onDestroy compares it to tell whether the
         * registered listener belongs to this fragment.
         */
        public final QuickBalanceSortingFragment fragment;

        public SortOrderListener(QuickBalanceSortingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBalancesReceived(ApigeeConnection.ErrorType errorType, ArrayList<WearBalance> balances) {
            fragment.hideProgress();
            // SUCCESS with a null list falls through to the network error alert, like any unlisted
            // error type such as GENERIC_ERROR.
            if (errorType == ApigeeConnection.ErrorType.SUCCESS && balances != null) {
                fragment.showBalances(balances);
            } else if (errorType == ApigeeConnection.ErrorType.FORBIDDEN_ACCESS) {
                // Subscribers on the event bus learn that quick balance is off before the alert
                // appears.
                Utils.getEventBus().post(new QuickBalanceDisabledEvent());
                fragment.showAlert(R.string.AlertTitle_Sorry, Utils.getString(R.string.qb_feature_disabled_message_partial));
            } else if (errorType == ApigeeConnection.ErrorType.NO_ACCOUNTS) {
                fragment.showAlert(R.string.AlertTitle_Sorry, Utils.getString(R.string.qb_no_accounts_message));
            } else {
                fragment.showAlert(R.string.AlertTitle_Sorry, Utils.getString(R.string.Network_Error));
            }
        }

        @Override
        public void onResult(ApigeeConnection.ErrorType errorType) {
            // A failed save leaves orderChanged as it was, so the new order still counts as
            // unsaved.
            fragment.saving = false;
            fragment.hideProgress();
            if (errorType == ApigeeConnection.ErrorType.SUCCESS) {
                fragment.orderChanged = false;
            } else {
                fragment.showAlert(R.string.AlertTitle_Sorry, Utils.getString(R.string.Network_Error));
            }
        }
    }

    public QuickBalanceAccountAdapter accountAdapter;
    public RecyclerView listView;
    public ProgressBar progressBar;
    public ItemTouchHelper touchHelper;
    public ApigeeConnection connection;
    /**
     * Read by the drag callback and passed to each new adapter, so long-press dragging and
     * editable rows both follow it.
     */
    public boolean editing;
    /**
     * Cleared here only after a successful save.
     */
    public boolean orderChanged;
    public boolean saving;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_balance_sorting_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.quick_balance_list_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressBar = view.findViewById(R.id.quick_balance_progress);
        // Drags move rows up or down; the swipe directions are 0, so ItemTouchHelper starts no
        // swipes.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Read on each touch, so flipping editing turns dragging on or off without
                // reattaching the helper.
                return editing;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // The adapter's result tells ItemTouchHelper whether the row moved.
                return accountAdapter.onItemMove(source, target);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                accountAdapter.onItemSwiped(viewHolder, direction);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Idle means the drag ended, which clearView handles; only an active drag marks
                // the row selected.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchViewHolder) {
                    ((ItemTouchViewHolder) viewHolder).onItemSelected();
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof ItemTouchViewHolder) {
                    ((ItemTouchViewHolder) viewHolder).onItemClear();
                }
            }
        });
        touchHelper.attachToRecyclerView(listView);
        // Runs after progressBar and listView exist, since loading shows progress and may show the
        // list at once.
        loadBalances();
    }

    /** Asks for the accounts, none where quick balance is not this user's; a result that arrived while no screen listened is shown at once. */
    public final void loadBalances() {
        QuickBalanceManager manager = QuickBalanceManager.getInstance();
        SortOrderListener listener = new SortOrderListener(this);
        if (!QuickBalanceManager.isQuickBalanceForUser()) {
            // Goes through the listener, so the event bus post and the FORBIDDEN_ACCESS alert
            // happen without any request.
            listener.onBalancesReceived(ApigeeConnection.ErrorType.FORBIDDEN_ACCESS, null);
            return;
        }
        QuickBalanceManager.PendingResult pending = manager.pendingResult;
        if (pending != null) {
            // Cleared before delivery, so a kept result is shown only once.
            manager.pendingResult = null;
            listener.onBalancesReceived(pending.error, pending.balances);
            return;
        }
        // Registered before the request starts, so the manager's BalanceAdapter has a listener to
        // hand the result to.
        manager.balanceListener = listener;
        showProgress();
        connection = ApigeeConnection.getConnection(Utils.endpointUrl, QuickBalanceManager.getMode());
        // The account URL is built from the fiid resource and the id stored as qb_enabled_id, the
        // same id the request sends.
        String url = Utils.buildServiceUrl(Utils.getFormattedResourceString(R.string.get_accounts_url,
                Utils.getResourceString(R.string.fiid), PreferenceStore.getString("qb_enabled_id")));
        ApigeeConnection.ReturnType result = connection.requestBalances(getActivity(),
                new OAuthCredentials(Utils.getConsumerKey(), Utils.getConsumerSecret()), AppIdentity.getAppNameCopy(),
                PreferenceStore.getString("qb_oauth_token"), url, Utils.getResourceString(R.string.fiid),
                PreferenceStore.getString("qb_enabled_id"), Utils.getAppTypeName(AppConstants.AppType.MOBILE),
                manager.new BalanceAdapter());
        // FAILURE means the request did not start. The listener is taken off the manager, and
        // GENERIC_ERROR ends at the network error alert.
        if (result == ApigeeConnection.ReturnType.FAILURE) {
            manager.balanceListener = null;
            listener.onBalancesReceived(ApigeeConnection.ErrorType.GENERIC_ERROR, null);
        }
    }

    public final void showBalances(ArrayList<WearBalance> balances) {
        // A new adapter is built each time with the current editing flag, so a list that loads
        // mid-sort is editable at once.
        accountAdapter = new QuickBalanceAccountAdapter(getActivity(), balances, editing);
        listView.setAdapter(accountAdapter);
    }

    public final void startSorting() {
        editing = true;
        // With no list yet only the flag changes, and showBalances applies it later.
        if (accountAdapter != null) {
            accountAdapter.editable = true;
            accountAdapter.notifyDataSetChanged();
        }
    }

    public final void stopSorting() {
        editing = false;
        if (accountAdapter != null) {
            accountAdapter.editable = false;
            // The list shown after editing: the switched-on accounts, in the new order.
            accountAdapter.rebuildEnabledList();
            accountAdapter.notifyDataSetChanged();
        }
    }

    public final void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public final void showAlert(int titleResId, String message) {
        // getActivity() is null once the fragment is detached, for example when a result arrives
        // after leaving; then no dialog is shown.
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity()).setTitle(titleResId).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QuickBalanceManager manager = QuickBalanceManager.getInstance();
        // Only this fragment's own listener is removed, so one registered by a newer instance
        // stays.
        if (manager.balanceListener instanceof SortOrderListener
                && ((SortOrderListener) manager.balanceListener).fragment == this) {
            manager.balanceListener = null;
        }
        if (connection != null) {
            connection.release(getActivity());
        }
    }
}
