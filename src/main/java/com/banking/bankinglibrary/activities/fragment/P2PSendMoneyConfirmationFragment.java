/*
 * Shows the result of a completed person-to-person payment. It reads the sender account, recipient
 * name, amount, confirmation number and delivery details from the fragment arguments, fills the
 * matching text views, and wires the buttons for sending more and viewing activity. While it is
 * shown, the host P2PActivity's tabs stay hidden, and a back press brings them back. Setup happens
 * in onActivityCreated, after onCreateView has inflated the layout.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.utils.Utils;

public class P2PSendMoneyConfirmationFragment extends BankingBaseFragment {

    public static final int NONE = 0;
    public P2PActivity activity;
    public Context appContext;

    @Override
    public final boolean handleBackPress() {
        activity.showTabs();
        return false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The cast assumes the host is a P2PActivity; any other host throws ClassCastException.
        activity = (P2PActivity) getActivity();
        appContext = activity.getApplicationContext();
        activity.hideTabs();

        // The caller must set the arguments. A missing string key reads as null and is skipped
        // below, and a missing shared-secret flag reads as false.
        Bundle bundle = getArguments();
        String fromAccount = bundle.getString("P2P_FROM_ACCOUNT");
        String toFirstName = bundle.getString("P2P_TO_FIRSTNAME");
        String toLastName = bundle.getString("P2P_TO_LASTNAME");
        String amount = bundle.getString("P2P_SENDMONEY_AMOUNT");
        String confirmationNumber = bundle.getString("P2P_CONFIRMATION");
        String deliverySpeed = bundle.getString("P2P_DELIVERY_SPEED");
        boolean isSharedSecretRequired = bundle.getBoolean("P2P_PAYMENT_IS_SHARED_SECRET");

        TextView tsFromActNo = (TextView) findView(R.id.ts_from_account);
        TextView tsToActNo = (TextView) findView(R.id.ts_to_account);
        TextView tsAmount = (TextView) findView(R.id.ts_amount);
        TextView tsConfirmationNumber = (TextView) findView(R.id.ts_confirmation_number);
        TextView tsAdditionalInformation = (TextView) findView(R.id.ts_additional_info);

        String accountHoldedName = "";

        // The name is built piece by piece: first "Ann" and last "Lee" give "Ann Lee", while only
        // a last name gives " Lee" with a leading space.
        if (!TextUtils.isEmpty(toFirstName)) {
            accountHoldedName = accountHoldedName + toFirstName;
        }

        if (!TextUtils.isEmpty(toLastName)) {
            accountHoldedName = accountHoldedName + " " + toLastName;
        }

        // Each view keeps its layout text when its value is empty.
        if (!TextUtils.isEmpty(fromAccount)) {
            tsFromActNo.setText(fromAccount);
        }

        if (!TextUtils.isEmpty(accountHoldedName)) {
            tsToActNo.setText(accountHoldedName);
        }

        if (!TextUtils.isEmpty(amount)) {
            tsAmount.setText(Utils.formatCurrency(amount));
        }
        if (!TextUtils.isEmpty(confirmationNumber)) {
            tsConfirmationNumber.setText(confirmationNumber);
        }

        // Shared-secret payments get their own message. Otherwise the text names the recipient and
        // the delivery speed, and Html.fromHtml turns the markup in the string into styled text.
        tsAdditionalInformation.setText(Html.fromHtml(isSharedSecretRequired ? Utils.getFormattedString(R.string.p2p_send_money_confirmation_shared_secret, toFirstName) : String.format(getString(R.string.p2p_send_money_confirmation_add_details_text), toFirstName, deliverySpeed)));

        // Send more button click
        Button sendMore = (Button) findView(R.id.Btn_SendMore);
        sendMore.setOnClickListener(new P2PLaunchClickListener(this));

        // View activity click
        Button viewActivities = (Button) findView(R.id.Btn_ViewActivities);
        viewActivities.setOnClickListener(new ViewActivitiesClickListener(this));

        activity.clearFragmentStack(Utils.getStringResource(R.string.p2p_pay_tab_tag));

        activity.actionBarWrapper.setHomeButtonVisible(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent and stored in the inherited rootView field before
        // onActivityCreated runs.
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.p2p_send_money_details, null);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /** "Send more" opens a new payment screen in place of this one. */
    public final void afterLaunch() {
        // Finishing the host activity closes this screen and its tabs together.
        activity.finish();
    }
}
