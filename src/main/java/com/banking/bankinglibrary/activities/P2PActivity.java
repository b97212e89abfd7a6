/*
 * Hosts the person-to-person payment screen, built around one P2PFragment that is looked up by id
 * and cached, and a P2PDataManager created in onCreate. The P2PFragment holds the tabs and a
 * fragment stack for each screen; the data manager sends requests and keeps flags that survive
 * recreation through the saved instance state. Content is laid out only once READ_CONTACTS is
 * granted, either straight from onCreate or after the permission dialog and
 * onRequestPermissionsResult. Payments that need out-of-band verification go to P2POOBActivity
 * with request code 2, and onActivityResult hands the outcome to the current child fragment or
 * falls back to AccountDetailActivity. Setting clearOnExit makes finish() clear the data manager's
 * data.
 */
package com.banking.bankinglibrary.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TabWidget;
import android.widget.Toast;

import app.core.DeviceFeatures;
import app.core.PermissionHelper;

import tracking.AnalyticsTracker;

import androidx.core.content.ContextCompat;

import com.banking.bankinglibrary.R.drawable;
import com.banking.bankinglibrary.R.id;
import com.banking.bankinglibrary.R.layout;
import com.banking.bankinglibrary.R.string;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.AuthenticationController;
import com.banking.bankinglibrary.controller.ErrorReportingFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.controller.OOBResultFragment;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMoney;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserStatusEnum;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;
import com.banking.bankinglibrary.p2p.P2PDataManager;
import com.banking.bankinglibrary.p2p.P2POOBErrorNotificationEnum;
import com.banking.bankinglibrary.p2p.P2POOBNotificationEnum;
import com.banking.bankinglibrary.services.P2PService;
import com.banking.bankinglibrary.utils.Utils;

import actionbar.ActionBarListener;
import actionbar.ActionBarOwner;

import session.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Stack;

public class P2PActivity extends IFSActivityController
implements ActionBarOwner {
    /**
     * Cached by getP2PFragment and null until the layout holding id.fragment_p2p has been set and
     * looked up.
     */
    public P2PFragment     fragment;
    public P2PDataManager  dataManager;
    /**
     * Written under p2p_fragment_state_bundle on save and replaced from that key on restore; it
     * starts as an empty bundle, so a save before any restore still stores a bundle.
     */
    public Bundle          savedFragmentState = new Bundle();
    /**
     * Each listener here is dismissed by hideKeyboard before the superclass hides the keyboard.
     */
    public final ArrayList<ActionBarListener> pendingCallbacks = new ArrayList<>();
    /**
     * Saved state passed to onCreate, kept so setupContent can run with it later when the
     * permission result arrives.
     */
    public Bundle initialState;

    /**
     * Makes the next finish() clear the data manager's data; does nothing before onCreate has
     * created the manager.
     */
    public final void markClearOnExit() {
        if (this.dataManager != null) {
            this.dataManager.clearOnExit = true;
        }
    }

    /**
     * Sets the clear flag before finishing, so the finish() below clears the data manager in the
     * same step as leaving for account detail.
     */
    public final void returnToAccountDetail() {
        if (this.dataManager != null) {
            this.dataManager.clearOnExit = true;
        }

        Intent intent = new Intent(this, AccountDetailActivity.class);
        startActivity(intent);
        finish();
    }

    public final P2PFragment getP2PFragment() {
        if (this.fragment == null) {
            // Looked up lazily because the fragment exists only after setupContent has laid out
            // the content; a null result is not cached, so later calls look again.
            this.fragment = (P2PFragment)this.getSupportFragmentManager().findFragmentById(id.fragment_p2p);
        }

        return this.fragment;
    }

    public final void refreshFragment() {
        this.getP2PFragment().reload();
    }

    public final void hideTabs() {
        // The fragment is read through its AuthenticationController type to reach rootView, where
        // the tab strip is the framework's android.R.id.tabs widget.
        AuthenticationController controller = this.getP2PFragment();
        if(controller != null) {
            ((TabWidget)controller.rootView.findViewById(android.R.id.tabs)).setVisibility(View.GONE);
        }
    }

    public final void startOobActivity(String contactName, String contactToken, P2PContactTokenTypeEnum contactType,
                                       P2PMoney amount, String paymentId, String trnxId) {
        P2PUserDataContainer userData = (P2PUserDataContainer) SessionManager.getInstance()
                .getData(P2PUserDataContainer.class.getName());
        // An on-hold user gets onHoldInOob set while verification runs; onActivityResult clears it
        // again when request code 2 returns.
        if (userData != null && P2PUserStatusEnum.ON_HOLD == userData.getStatus()) {
            this.dataManager.onHoldInOob = true;
        }

        Intent intent = new Intent(this, P2POOBActivity.class);
        intent.putExtra("p2p_contact_name_key", contactName);
        intent.putExtra("p2p_contact_token_key", contactToken);
        // The contact type is sent as its value() form, not as the enum itself.
        intent.putExtra("p2p_contact_type_key", contactType.value());
        intent.putExtra("p2p_amount_entry_key", amount);
        intent.putExtra("p2p_paymentid_entry_key", paymentId);
        intent.putExtra("p2p_trnxid_entry_key", trnxId);
        // Request code 2 is the code onActivityResult matches to handle the verification outcome.
        startActivityForResult(intent, 2);
    }

    public final void setupContent(Bundle savedState) {
        int contentResourceId = layout.p2p_activity;
        DeviceFeatures.isTablet();

        // Opening from the bottom navigation menu records menuItemClicked and turns the back arrow
        // off.
        boolean fromBottomNavigation = this.menuItemClicked =
                this.getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        this.actionBarWrapper.setBackEnabled(!fromBottomNavigation);
        this.setContentLayout(contentResourceId, false, new int[]{id.fragment_p2p});

        // The registration toast shows only on a fresh start, so recreating with saved state does
        // not show it again.
        if(savedState == null) {
            Intent intent = this.getIntent();
            if(intent != null && Boolean.valueOf(intent.getBooleanExtra("P2P_REGISTERED_USER", false))) {
                Toast toast = Toast.makeText(this.getApplicationContext(), string
                        .p2p_registration_success_message, Toast.LENGTH_LONG);
                toast.setGravity(80, 0, 100);
                toast.show();
            }
        }
    }

    /**
     * Wraps one request type and its arguments into one-element arrays for updateStatusMessage.
     */
    public final void dispatchAction(int requestType, Bundle arguments) {
        this.updateStatusMessage(new int[]{requestType}, new Bundle[]{arguments}, true);
    }

    public final void updateStatusMessage(int[] requestTypes, Bundle[] arguments, boolean unused) {
        Arrays.toString(requestTypes);
        Utils.log();
        this.dataManager.sendRequests(requestTypes, arguments, true);
        P2PFragment p2pFragment = this.getP2PFragment();
        if(p2pFragment != null) {
            // Only the last request type chooses the loading text. 1037 gives the sending-payment
            // message and 1038 the fee-calculation message; any other type clears it to 0. An
            // empty array counts as type 0.
            int lastRequestType = requestTypes.length > 0 ? requestTypes[requestTypes.length - 1] : 0;
            if(lastRequestType != 1037) {
                if(lastRequestType != 1038) {
                    p2pFragment.loadingMessageResId = 0;
                }else {
                    p2pFragment.loadingMessageResId = string.load_calculating_fee;
                }
            }else {
                p2pFragment.loadingMessageResId = string.load_sending_payment;
            }
            p2pFragment.updateLoadingMessage();
        }
    }

    public final void pushScreen(String screenTitle, Class<?> fragmentClass,
                                 Bundle arguments) {
        // Passes true to showFragment, while navigateTo passes false for the same title, class and
        // arguments.
        this.getP2PFragment().showFragment(screenTitle, fragmentClass, arguments, true);
    }

    public final void navigateTo(String screenTitle, Class<?> fragmentClass, Bundle arguments,
                                 boolean clearStack) {
        this.getP2PFragment().showFragment(screenTitle, fragmentClass, arguments, false);
    }

    public final void showError(ErrorDataContainer error) {
        ErrorReportingFragment errorFragment = this.getP2PFragment();
        // A null error is titled as a system error. Type names match without regard to case, so
        // "app_error" gets p2p_title_app_error, and any unknown type falls to the system-error
        // title.
        String errorType = error != null ? error.getErrorType() : "SYSTEM_ERROR";

        int titleResId;
        if("USER_ERROR".equalsIgnoreCase(errorType)) {
            titleResId = string.p2p_title_user_error;
        }else if("APP_ERROR".equalsIgnoreCase(errorType)) {
            titleResId = string.p2p_title_app_error;
        }else {
            titleResId = string.p2p_title_system_error;
        }

        // Without an error object the dialog shows the generic no-response message in place of a
        // server message.
        if(error != null) {
            error.getErrorMessage();
            error.getErrorCode();
            Utils.log();
            errorFragment.showErrorDialog(error.getErrorMessage(), titleResId, string.p2p_error_button,
                    drawable.icon_dialog_alert_holo_light);
        }else {
            String message = Utils.getString(string.p2p_error_no_response);
            Utils.log();
            errorFragment.showErrorDialog(message, titleResId, string.p2p_error_button,
                    drawable.icon_dialog_alert_holo_light);
        }
    }

    public final void showTabs() {
        AuthenticationController controller = this.getP2PFragment();
        if(controller != null) {
            ((TabWidget)controller.rootView.findViewById(android.R.id.tabs)).setVisibility(View.VISIBLE);
        }
    }

    /** Switches the P2P screen to the tab with the given tag. */
    public final void selectTab(String tag) {
        this.getP2PFragment().tabHost.setCurrentTabByTag(tag);
    }

    public final void refreshContent() {
        P2PFragment p2pFragment = this.getP2PFragment();
        if(p2pFragment != null) {
            p2pFragment.refreshCurrent();
        }
    }

    @Override
    public final void hideKeyboard() {
        // Each pending listener is dismissed before the keyboard is hidden.
        Iterator<ActionBarListener> iterator = pendingCallbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().dismiss();
        }
        super.hideKeyboard();
    }

    @Override
    public final void finish() {
        // Clears data at most once per flag setting: the flag is reset before clearData, so a
        // second finish() does not clear again.
        if(this.dataManager != null && this.dataManager.clearOnExit) {
            this.dataManager.clearOnExit = false;
            this.dataManager.clearData();
        }

        super.finish();
    }

    @Override
    public final StaticNavigationItem getCurrentNavItem() {
        return StaticNavigationItem.P2P;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the one startOobActivity uses; any other code goes to the superclass.
        if(requestCode == 2) {
            P2PUserDataContainer userData = (P2PUserDataContainer) SessionManager.getInstance()
                    .getData(P2PUserDataContainer.class.getName());
            // Undoes the onHoldInOob flag that startOobActivity set for an on-hold user.
            if(userData != null && P2PUserStatusEnum.ON_HOLD == userData.getStatus()) {
                this.dataManager.onHoldInOob = false;
            }
            // P2POOBActivity sets -1 with a result intent when verification stops on a destination
            // or request error, and 0 after the on-hold dialog is confirmed; 0 leads straight back
            // to account detail, and other codes do nothing further.
            if(resultCode == -1) {
                // On success the current child fragment gets CONTINUE_PAYMENT; if there is no
                // child, or it returns false, the flow leaves for account detail.
                if(data.getBooleanExtra("oob_success_key", false)) {
                    P2PFragment p2pFragment = this.getP2PFragment();
                    if(p2pFragment != null) {
                        OOBResultFragment resultFragment = p2pFragment.getCurrentChild();
                        if(!(resultFragment != null
                                && resultFragment.onOobResult(P2POOBNotificationEnum.CONTINUE_PAYMENT, data))) {
                            Utils.log();
                            this.returnToAccountDetail();
                        }
                    }
                }else {
                    // Reads back the enum that P2POOBActivity stored under oob_error_type_key.
                    P2POOBErrorNotificationEnum errorType = (P2POOBErrorNotificationEnum)data.getSerializableExtra("oob_error_type_key");
                    // Service errors and missing destinations go to the child's onOobError, and
                    // any other failure is passed as FAIL_PAYMENT. Both paths set clearOnExit, so
                    // leaving afterwards clears the payment data.
                    if(P2POOBErrorNotificationEnum.OOB_SERVICE_ERROR == errorType || P2POOBErrorNotificationEnum.OOB_NO_DESTINATIONS ==
                            errorType) {
                        this.dataManager.clearOnExit = true;
                        P2PFragment p2pFragment = this.getP2PFragment();
                        if(p2pFragment != null) {
                            OOBResultFragment resultFragment = p2pFragment.getCurrentChild();
                            if(!(resultFragment != null && resultFragment.onOobError(data))) {
                                Utils.log();
                                this.returnToAccountDetail();
                            }
                        }
                    }else {
                        this.dataManager.clearOnExit = true;
                        OOBResultFragment resultFragment = this.getP2PFragment().getCurrentChild();
                        if(!(resultFragment != null
                                && resultFragment.onOobResult(P2POOBNotificationEnum.FAIL_PAYMENT, data))) {
                            Utils.log();
                            this.returnToAccountDetail();
                        }
                    }
                }
            }else if(resultCode == 0) {
                this.returnToAccountDetail();
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public final void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        // Built with the application context, which onDestroy later uses to stop P2PService.
        this.dataManager = new P2PDataManager(this.getApplicationContext(), this);
        this.initialState = savedState;
        // Without READ_CONTACTS no content is laid out yet. The dialog's positive button asks for
        // the permission with request code 6, and setupContent then runs either from the button or
        // from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.READ_CONTACTS")
                != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this).setTitle(Utils.getString(string.popmoney_contact_request_title))
                    .setMessage(Utils.formatString(string.popmoney_contact_request_message,
                            new Object[]{Utils.getString(string.app_name), Utils.getString(string.app_name)}))
                    .setPositiveButton(
                    string.popmoney_positive, new OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // A request already in progress is not repeated;
                            // onRequestPermissionsResult resets this flag.
                            if (PermissionHelper.permissionRequested) {
                                return;
                            }

                            // Content is laid out here only when the helper returns true;
                            // otherwise it waits for onRequestPermissionsResult with code 6.
                            if (!PermissionHelper.requestPermissionFromActivity(P2PActivity.this,
                                    "android.permission.READ_CONTACTS", 6)) {
                                return;
                            }

                            P2PActivity.this.setupContent(savedState);
                        }
                    }).show();
        } else {
            this.setupContent(savedState);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Utils.log();
        // Stops P2PService through the application context held by the data manager.
        Context context = this.dataManager.context;
        context.stopService(new Intent(context, P2PService.class));
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnalyticsTracker.stopSession();
        Utils.log();
        // Removes the P2PService entry from the session on every pause.
        SessionManager.getInstance().removeData(P2PService.dataKey);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 6: {
                // Resets the flag that the dialog button checks, so a later request can be made.
                PermissionHelper.permissionRequested = false;
                if(PermissionHelper.allGranted(grantResults)) {
                    // On grant, lays out content with the state kept from onCreate; on denial a
                    // settings dialog shows instead and no content is set up.
                    this.setupContent(this.initialState);
                    return;
                }

                PermissionHelper.showSettingsDialog(this, string.contact_permission_explanation_title,
                        string.error_contact_permission_denied, true);
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }

    }

    @Override
    public final void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // The data manager's retry count and flags are restored only if the manager exists.
        this.savedFragmentState = savedState.getBundle("p2p_fragment_state_bundle");
        if(this.dataManager != null) {
            this.dataManager.retryCount = savedState.getInt("p2p_datamanager_retry_count");
            this.dataManager.isError = savedState.getBoolean("p2p_datamanager_is_error");
            this.dataManager.isReload = savedState.getBoolean("p2p_datamanager_is_reload");
            this.dataManager.clearOnExit = savedState.getBoolean("p2p_datamanager_do_clear_on_exit");
            this.dataManager.onHoldInOob = savedState.getBoolean("p2p_datamanager_on_hold_in_oob");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.dataManager.resume();
        AnalyticsTracker.startSession(this);
        AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_ENTRY_BEGIN);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Any failure while saving is caught and logged, so it does not leave the lifecycle call.
        try {
            super.onSaveInstanceState(outState);
            outState.putBundle("p2p_fragment_state_bundle", this.savedFragmentState);
            if(this.dataManager != null) {
                this.dataManager.saveState(outState);
            }
        } catch(Throwable e) {
            e.getMessage();
            Utils.log();
        }
    }

    /**
     * Pops the named screen's stack down to its bottom entry, clearing and removing the saved
     * state of each popped tag. For example, a stack of three tags keeps the first tag and drops
     * the states of the other two. An unknown title leaves everything as it is.
     */
    public final void clearFragmentStack(String screenTitle) {
        P2PFragment p2pFragment = this.getP2PFragment();
        Stack stack = (Stack)p2pFragment.fragmentStacks.get(screenTitle);
        if(stack != null) {
            while(stack.size() > 1) {
                String tag = (String)stack.pop();
                Bundle state = (Bundle)p2pFragment.fragmentStates.get(tag);
                if(state != null) {
                    state.clear();
                    p2pFragment.fragmentStates.remove(tag);
                }
            }
        }
    }
}
