/*
 * Builds, in code, a scroll view that holds a vertical list. When the activity is created, it
 * draws rows from the session's P2PPaymentsDataContainer and asks P2PActivity to dispatch
 * REQUEST_PAYMENTS. onActionResult draws again when that request's result comes back. Each row
 * comes from one JsonObject payment. A pending row pushes P2PPendingFragment onto the pay tab,
 * with arguments built by pendingArguments.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentStatusEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeedEnum;
import com.banking.bankinglibrary.p2p.P2PDataManager;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.JsonObject;

import app.core.CurrencyFormatter;
import session.SessionManager;

/**
 * The activity tab: the user's payments (P2PPaymentsDataContainer), asked for again each time the
 * tab shows; a pending payment opens its pending screen, where it can be cancelled.
 */
public class P2PActivitiesFragment extends BankingBaseFragment {
    /**
     * Emptied and refilled by each showPayments call.
     */
    public LinearLayout paymentList;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        paymentList = new LinearLayout(requireContext());
        paymentList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(paymentList);
        rootView = scroll;
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rows are drawn from whatever the session already holds, then drawn again when the fresh
        // payments arrive.
        showPayments();
        ((P2PActivity) getActivity()).dispatchAction(P2PDataManager.REQUEST_PAYMENTS, new Bundle());
    }

    @Override
    public final void onActionResult(int requestCode, Bundle resultData) {
        // Results for any other request code are ignored.
        if (requestCode == P2PDataManager.REQUEST_PAYMENTS) {
            showPayments();
        }
    }

    /** A row for each payment: its amount and recipient, and Pending for one held. */
    private void showPayments() {
        // Clearing first makes each redraw replace the rows instead of adding to them.
        paymentList.removeAllViews();
        P2PPaymentsDataContainer payments = (P2PPaymentsDataContainer) SessionManager.getInstance().getDataContainer(P2PPaymentsDataContainer.class.getName());
        // With no container the list stays empty until a later result.
        if (payments == null) {
            return;
        }
        for (JsonObject payment : payments.getPayments()) {
            // The status string is compared with the enum constant's name, so only an exact
            // "PENDING" counts as pending.
            boolean pending = P2PPaymentStatusEnum.PENDING.name().equals(payment.get("status").getAsString());
            TextView row = new TextView(requireContext());
            // The amount string goes through CurrencyFormatter, then a space and the sentTo value,
            // plus the Pending label when the payment is pending.
            row.setText(CurrencyFormatter.format(payment.get("amount").getAsString()) + " " + payment.get("sentTo").getAsString()
                    + (pending ? " " + getString(R.string.Pending) : ""));
            // setPadding takes pixels, so the padding does not scale with screen density.
            row.setPadding(16, 16, 16, 16);
            if (pending) {
                // The pending screen is pushed under the pay tab's tag, with this row's payment
                // captured in the lambda.
                row.setOnClickListener(v -> ((P2PActivity) getActivity()).pushScreen(Utils.getString(R.string.p2p_pay_tab_tag),
                        P2PPendingFragment.class, pendingArguments(payment)));
            }
            paymentList.addView(row);
        }
    }

    /** The pending screen's arguments for a payment as the P2P service answers it. */
    public static Bundle pendingArguments(JsonObject payment) {
        Bundle args = new Bundle();
        // Gson's get returns null for an absent member, so each of these fields must be present
        // for getAsString to succeed.
        args.putString("P2P_PAYMENT_ID", payment.get("paymentId").getAsString());
        // valueOf throws IllegalArgumentException for a status that is not the exact name of a
        // P2PPaymentStatusEnum constant.
        args.putSerializable("P2P_PAYMENT_STATUS", P2PPaymentStatusEnum.valueOf(payment.get("status").getAsString()));
        args.putString("P2P_FROM_ACCOUNT", payment.get("fromAccount").getAsString());
        args.putString("P2P_DISPLAY_ACCOUNT_NUMBER", payment.get("displayAccountNumber").getAsString());
        args.putString("P2P_SENDMONEY_AMOUNT", payment.get("amount").getAsString());
        args.putString("P2P_SENT_TO_TOKEN", payment.get("sentTo").getAsString());
        // The speed is stored as the constant's transferSpeed value, not as its name.
        args.putString("P2P_DELIVERY_SPEED", P2PTransferSpeedEnum.valueOf(payment.get("deliverySpeed").getAsString()).transferSpeed);
        return args;
    }
}
