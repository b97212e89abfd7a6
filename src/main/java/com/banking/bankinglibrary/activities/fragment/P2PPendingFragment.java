/*
 * Shows one pending P2P payment from the fragment arguments, with the activity's tabs hidden while
 * it is open. After a timeout error the user only gets a link back to the activities tab.
 * Otherwise the user can cancel the payment or call the number held in the session's
 * P2PFIDataContainer. Cancel goes out as action 1041, and onActionResult drops the payment from
 * the session list and returns to the activities tab. The call button's CALL_PHONE request uses
 * code 5 and is answered in onRequestPermissionsResult.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentStatusEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.utils.Utils;
import app.core.CurrencyFormatter;
import app.core.DeviceFeatures;
import app.core.PermissionHelper;
import tracking.AnalyticsTracker;
import session.SessionManager;

public class P2PPendingFragment extends BankingBaseFragment {
    public static final int DEFAULT_CODE;
    public TextView queryText;
    public TextView infoText;
    public TextView toText;
    public TextView deliveryInfoText;
    public TextView amountText;
    public Button cancelButton;
    public Button callButton;
    public Button viewActivityButton;
    /**
     * Set in onActivityCreated. onActionResult, the cancel listener and the view-activity listener
     * all reach the tabs through it, so they rely on that call having run.
     */
    public P2PActivity activity;
    /**
     * Read from the P2P_PAYMENT_ID argument; it is sent with the cancel action and later used to
     * remove the payment from the session list.
     */
    public String paymentId;
    public TextView fromText;

    public P2PPendingFragment() {
    }

    @Override
    public final void onActionResult(int requestCode, Bundle resultData) {
        // 1041 is the cancel-payment action dispatched by the cancel button
        if (1041 == requestCode) {
            this.activity.refreshContent();
            // The session list may not be loaded yet; in that case only the navigation below runs.
            P2PPaymentsDataContainer paymentDataContainer = getPaymentsDataContainer();
            if (paymentDataContainer != null) {
                paymentDataContainer.removePayment(this.paymentId);
            }

            // Brings back the tabs hidden in onActivityCreated before switching to the activities
            // tab.
            this.activity.showTabs();
            this.activity.refreshFragment();
            this.activity.getP2PFragment().tabHost.setCurrentTabByTag(Utils.getString(R.string.p2p_activities_tab_tag));
        }

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a P2PActivity; any other activity throws ClassCastException here.
        this.activity = (P2PActivity)this.getActivity();
        // The tabs stay hidden until back press, the view-activity tap or a finished cancel shows
        // them again.
        this.activity.hideTabs();
        this.setHeaderMode(0);
        this.fromText = (TextView) findView(R.id.p2p_pending_from_account);
        this.deliveryInfoText = (TextView) findView(R.id.p2p_pending_delivery_info);
        this.infoText = (TextView) findView(R.id.p2p_pending_info);
        this.toText = (TextView) findView(R.id.p2p_pending_to);
        this.amountText = (TextView) findView(R.id.p2p_pending_amount);
        this.queryText = (TextView) findView(R.id.p2p_pending_query);
        this.cancelButton = (Button) findView(R.id.p2p_pending_cancel_button);
        this.callButton = (Button) findView(R.id.p2p_pending_call_button);
        this.viewActivityButton = (Button) findView(R.id.p2p_pending_view_activity_button);
        // getArguments must not be null; every value below comes from the bundle the caller built.
        String recipientToFirstName = this.getArguments().getString("P2P_TO_FIRSTNAME");
        String lastName = this.getArguments().getString("P2P_TO_LASTNAME");
        P2PPaymentStatusEnum paymentStatus = (P2PPaymentStatusEnum)this.getArguments().getSerializable("P2P_PAYMENT_STATUS");
        String accountSource = this.getArguments().getString("P2P_FROM_ACCOUNT");
        String deliverySpeed = this.getArguments().getString("P2P_DELIVERY_SPEED");
        String displayAcctNumber = this.getArguments().getString("P2P_DISPLAY_ACCOUNT_NUMBER");
        String amount = this.getArguments().getString("P2P_SENDMONEY_AMOUNT");
        String recipientMobileNumber = this.getArguments().getString("P2P_SENT_TO_TOKEN");
        this.paymentId = this.getArguments().getString("P2P_PAYMENT_ID");
        boolean isCETimeoutError = this.getArguments().getBoolean("P2P_PAYMENT_TIMEOUT_ERROR");
        // Builds first name, last name and token joined by spaces; for example Jo, Ray and 5550100
        // give Jo Ray 5550100. An empty first name leaves a leading space, as in " Ray 5550100",
        // and a null token is appended as the text null.
        StringBuilder nameBuilder = new StringBuilder("");
        if (!TextUtils.isEmpty(recipientToFirstName)) {
            nameBuilder.append(recipientToFirstName);
        }

        if (!TextUtils.isEmpty(lastName)) {
            nameBuilder.append(" ").append(lastName);
        }

        nameBuilder.append(" ").append(recipientMobileNumber);
        String recipientFullName = nameBuilder.toString();
        // The listener is set in both branches, but the else branch hides this button, so it only
        // matters after a timeout error.
        PendingTabClickListener viewActivityClickListener = new PendingTabClickListener(this);
        this.viewActivityButton.setOnClickListener(viewActivityClickListener);
        // After a timeout, only the timeout explanation and the view-activity button stay on
        // screen; 8 is View.GONE, so the hidden views also give up their layout space.
        if (isCETimeoutError) {
            this.infoText.setText(Utils.getString(R.string.p2p_pending_screen_info_CE_timeout_error));
            this.queryText.setVisibility(8);
            this.cancelButton.setVisibility(8);
            this.callButton.setVisibility(8);
        } else {
            // Cancel and call are wired only when there was no timeout, together with the
            // risk-mitigation texts.
            CancelPaymentClickListener cancelPaymentClickListener = new CancelPaymentClickListener();
            this.cancelButton.setOnClickListener(cancelPaymentClickListener);
            CallPhoneClickListener callPhoneClickListener = new CallPhoneClickListener();
            this.callButton.setOnClickListener(callPhoneClickListener);
            this.infoText.setText(Utils.getString(R.string.p2p_pending_screen_info_risk_mitigation));
            this.queryText.setText(Utils.getString(R.string.p2p_pending_screen_query_risk_mitigation));
            this.viewActivityButton.setVisibility(8);
        }

        this.amountText.setText(Utils.getFormattedString(R.string.p2p_payment_detail_amount, CurrencyFormatter.format(amount)));
        this.toText.setText(Utils.getFormattedString(R.string.p2p_payment_detail_to, recipientFullName));
        this.deliveryInfoText.setText(Utils.getFormattedString(R.string.p2p_payment_detail_deliver_in, deliverySpeed));
        // The from line joins the account source and the display account number with one space.
        this.fromText.setText(Utils.getFormattedString(R.string.p2p_payment_detail_from, accountSource + " " + displayAcctNumber));
        // Selects the pay tab even though the tab bar is hidden at this point.
        this.activity.selectTab(Utils.getString(R.string.p2p_pay_tab_tag));
    }

    @Override
    public final boolean handleBackPressed() {
        // Undoes the hideTabs from onActivityCreated, then returns false.
        this.activity.showTabs();
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater localizedInflater = this.wrapLayoutInflater(inflater);
        // Inflated without a parent, and stored in rootView as well as returned.
        return this.rootView = localizedInflater.inflate(R.layout.p2p_pending_fragment_layout, (ViewGroup)null);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 5 is the call-phone permission request
        if (requestCode == 5) {
            // Cleared whatever the outcome, so the next call tap can ask for the permission again.
            PermissionHelper.permissionRequested = false;
            if (PermissionHelper.allGranted(grantResults)) {
                // The number is read from the session again rather than carried over from the tap.
                P2PFIDataContainer singleContactParticipant = getFIDataContainer();
                if (singleContactParticipant != null) {
                    Utils.callPhoneNumber(singleContactParticipant.getPhoneNumber());
                }
            } else {
                // On denial, a dialog with the phone-call permission texts is shown instead of
                // dialing.
                PermissionHelper.showSettingsDialog(this.getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
            }
        }

    }

    static {
        DEFAULT_CODE = 0;
    }

    public final class CallPhoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            P2PPendingFragment fragment = P2PPendingFragment.this;
            try {
                // Dials only when the session holds a non-empty number and the device has
                // telephony; otherwise the tap does nothing.
                P2PFIDataContainer singleContactParticipant = fragment.getFIDataContainer();
                if (singleContactParticipant != null) {
                    String phone = singleContactParticipant.getPhoneNumber();
                    if (!TextUtils.isEmpty(phone) && DeviceFeatures.hasTelephony()) {
                        // Asks for the permission with code 5 only if no request is pending and it
                        // is denied; any other case dials at once.
                        if (!PermissionHelper.permissionRequested && PermissionHelper.isPermissionDenied(fragment.getContext(), "android.permission.CALL_PHONE")) {
                            PermissionHelper.requestPermissionFromFragment(5, fragment, "android.permission.CALL_PHONE");
                        } else {
                            Utils.callPhoneNumber(phone);
                        }
                    }
                }
            } catch (ActivityNotFoundException activityException) {
                // An ActivityNotFoundException from dialing is caught, so the tap does not crash
                // the screen.
                activityException.getMessage();
                Utils.isLoggingEnabled();
            }

        }
    }

    public final class CancelPaymentClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            P2PPendingFragment fragment = P2PPendingFragment.this;
            Bundle bundle = new Bundle();
            // The payment id is sent under the key p2p_key_contact_id.
            bundle.putString("p2p_key_contact_id", fragment.paymentId);
            // The same code 1041 is what onActionResult reacts to.
            fragment.activity.dispatchAction(1041, bundle);
            AnalyticsTracker.trackState(IfsAppState.TRACK_POPMONEY_ACTIVITY_CANCELLED_PAYMENT);
        }
    }

    /** The institution's P2P details kept in the session, or null before they are loaded. */
    public final P2PFIDataContainer getFIDataContainer() {
        return (P2PFIDataContainer) SessionManager.getInstance().getDataContainer(P2PFIDataContainer.class.getName());
    }

    /** The user's payments kept in the session, or null before they are loaded. */
    public final P2PPaymentsDataContainer getPaymentsDataContainer() {
        return (P2PPaymentsDataContainer) SessionManager.getInstance().getDataContainer(P2PPaymentsDataContainer.class.getName());
    }
}
