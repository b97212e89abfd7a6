/*
 * Lets the user reorder quick balance accounts with a Start and a Done action bar button.
 * updateEditMode keeps the buttons and the sorting fragment in line with editMode. When Done is
 * tapped and the order has changed, it sends the new order as JSON through ApigeeConnection. The
 * activity listens on the event bus only between resume and pause, and it hides both buttons when
 * quick balance is disabled. editMode survives recreation.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.Subscribe;
import com.banking.apigeeconnectionmodule.api.OAuthCredentials;
import app.core.AppIdentity;
import app.util.PreferenceStore;
import events.QuickBalanceDisabledEvent;
import tracking.AnalyticsTracker;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.JSON.QuickBalanceAccountOrder;
import com.banking.bankinglibrary.model.datacontainer.ColorContainer;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class QuickBalanceSortingActivity extends IFSActivityController {
    /**
     * True while the user is reordering; restored from QB_EDIT_STATE.
     */
    public boolean editMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.quick_balance_sorting_activity, false, new int[]{R.id.fragment_quick_balance_sort});
        final String title = Utils.getString(R.string.qb_account_order_label);
        if (!TextUtils.isEmpty(title)) {
            this.actionBarWrapper.setTitle(title);
        }

        // The light asset gets one menu variant and a dark asset gets the other; both are expected
        // to hold the two sorting items.
        if (ColorContainer.getInstance().assetIsLight()) {
            this.actionBarWrapper.menuResId = R.menu.ab_qb_sort_menu;
        } else {
            this.actionBarWrapper.menuResId = R.menu.ab_qb_sort_menu_dark;
        }
        this.actionBarWrapper.setHomeAsUpEnabled(true);
        if (null != savedInstanceState) {
            // Missing key means not editing.
            this.editMode = savedInstanceState.getBoolean("QB_EDIT_STATE", false);
        }
        // Called with false so that restoring or first showing the screen never sends the order.
        updateEditMode(false);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        setNavigationVisibility(View.INVISIBLE);
        return true;
    }

    @Override
    public final boolean onMenuItemSelected(int id) {
        boolean success = false;
        // Done leaves edit mode and asks for a save; Start enters edit mode without one.
        if (R.id.qb_done_sorting == id) {
            this.editMode = false;
            updateEditMode(true);
            success = true;
        } else if (R.id.qb_start_sorting == id) {
            this.editMode = true;
            updateEditMode(false);
            success = true;
        }
        // Items this screen does not own fall through to the superclass.
        return success ? true : super.onMenuItemSelected(id);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("QB_EDIT_STATE", this.editMode);
    }


    @Override
    public final void onResume() {
        // Registration happens before super.onResume, and the matching unregister in onPause, so
        // events reach this screen only while it is in front.
        Utils.getEventBus().register(this);
        super.onResume();
        AnalyticsTracker.attach(this);
        AnalyticsTracker.track(IfsAppState.TRACK_QUICKBALANCE_ACCOUNT_SORTING);
    }

    @Override
    public final void onPause() {
        Utils.getEventBus().unregister(this);
        super.onPause();
        AnalyticsTracker.detach();
    }

    @Subscribe
    public void onQuickBalanceDisabled(QuickBalanceDisabledEvent msg) {
        this.actionBarWrapper.setMenuItemVisible(R.id.qb_done_sorting, false);
        this.actionBarWrapper.setMenuItemEnabled(R.id.qb_done_sorting, false);
        this.actionBarWrapper.setMenuItemVisible(R.id.qb_start_sorting, false);
        this.actionBarWrapper.setMenuItemEnabled(R.id.qb_start_sorting, false);
    }

    /**
     * Shows exactly one of Done and Start, then brings the fragment's sorting state in line and,
     * on save, sends the order. save only has an effect when editMode is false.
     */
    public final void updateEditMode(boolean save) {
        this.actionBarWrapper.setMenuItemVisible(R.id.qb_done_sorting, this.editMode);
        this.actionBarWrapper.setMenuItemEnabled(R.id.qb_done_sorting, this.editMode);
        this.actionBarWrapper.setMenuItemVisible(R.id.qb_start_sorting, !this.editMode);
        this.actionBarWrapper.setMenuItemEnabled(R.id.qb_start_sorting, !this.editMode);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // If the fragment is not found, only the buttons change.
        final QuickBalanceSortingFragment qbsf = (QuickBalanceSortingFragment) fragmentManager.findFragmentById(R.id.fragment_quick_balance_sort);
        if (null != qbsf) {
            if (this.editMode) {
                // The editing checks stop startSorting or stopSorting from running twice.
                if (!qbsf.editing) {
                    qbsf.startSorting();
                }
            } else {
                if (qbsf.editing) {
                    qbsf.stopSorting();
                }
                if (save) {
                    if (null != qbsf.accountAdapter) {
                        // orderChanged stays set once true. The adapter's flag is added into it
                        // and then cleared. For example, old true and adapter false gives true, so
                        // the request is sent again; old false and adapter false sends nothing.
                        final boolean oldOrderChanged = qbsf.orderChanged;
                        final boolean newOrderChanged = qbsf.accountAdapter.hasChanges;
                        qbsf.accountAdapter.hasChanges = false;
                        qbsf.orderChanged = oldOrderChanged | newOrderChanged;
                        if (qbsf.orderChanged) {
                            // The list is sent in the adapter's current order.
                            final ArrayList balances = qbsf.accountAdapter.allBalances;
                            qbsf.showProgress();
                            // saving stays true while the request is out; it is cleared here only
                            // when the send fails at once.
                            qbsf.saving = true;
                            final QuickBalanceManager manager = QuickBalanceManager.getInstance();
                            final FragmentActivity activity = qbsf.getActivity();
                            final QuickBalanceSortingFragment.SortOrderListener qbReqListener = new QuickBalanceSortingFragment.SortOrderListener(qbsf);
                            ApigeeConnection.ReturnType returnStatus;
                            // The old error is cleared before the new listener is installed, so no
                            // earlier error is reported to it.
                            manager.pendingError = null;
                            manager.errorListener = qbReqListener;

                            // The connection is chosen by QuickBalanceManager's current mode.
                            final ApigeeConnection apigeeConn = ApigeeConnection.getConnection(Utils.appContext, QuickBalanceManager.getMode());
                            final String consumerKey = Utils.getConsumerKey();
                            final String consumerSecret = Utils.getConsumerSecret();
                            Utils.getConsumerSecret();
                            final OAuthCredentials credentials = new OAuthCredentials(consumerKey, consumerSecret);
                            // The token and enabled id come from stored preferences; the same
                            // enabled id fills the URL and is also passed in the request.
                            final String token = PreferenceStore.getString("qb_oauth_token");
                            // The sort order URL template is filled with the fiid string and the
                            // enabled id.
                            final String url = Utils.buildUrl(Utils.formatString(R.string.set_sort_order_url,
                                    new Object[]{Utils.getString(R.string.fiid), PreferenceStore.getString("qb_enabled_id")}));
                            final String json;
                            final QuickBalanceAccountOrder order = new QuickBalanceAccountOrder();
                            order.addAccounts(balances);
                            // Gson serializes the order built from the balances into the request
                            // body.
                            json = new Gson().toJson(order);
                            final QuickBalanceManager.ErrorAdapter requestAdapter = manager.new ErrorAdapter();
                            try {
                                returnStatus = apigeeConn.sendJsonRequest(activity, credentials, AppIdentity.getAppNameCopy(), Utils.getString(R.string.intuit_appid), token, url, Utils.getString(R.string.fiid), PreferenceStore.getString("qb_enabled_id"), Utils.getAppTypeValue(AppConstants.AppType.MOBILE), json, requestAdapter);
                            } catch (Exception ex) {
                                ex.toString();
                                Utils.logTrace();
                                returnStatus = ApigeeConnection.ReturnType.FAILURE;
                            }

                            String errorMsg = null;
                            // Only FAILURE is handled here; any other status leaves saving set and
                            // the progress shown.
                            if (ApigeeConnection.ReturnType.FAILURE == returnStatus) {
                                // Show some error.
                                errorMsg = Utils.getString(R.string.Network_Error);
                                qbsf.showAlert(R.string.AlertTitle_Sorry, errorMsg);
                                qbsf.saving = false;
                            }

                        }
                    }
                }
            }
        }
    }
}
