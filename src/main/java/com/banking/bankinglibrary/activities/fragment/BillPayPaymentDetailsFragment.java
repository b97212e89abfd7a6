/*
 * Sends a fetch request in onResume, so the screen loads again after returning from the edit
 * screen. When the 1020 success arrives, it fills its fields from the payment in the session's
 * confirmation container. The edit and cancel buttons act on the payment field set by that message
 * and are shown only when the status is "SCHEDULED". The cancel request's 1022 success just ends
 * the screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayEditPaymentActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer.Payment;
import com.banking.bankinglibrary.model.request.beans.CancelPaymentInfoObj;
import com.banking.bankinglibrary.model.request.beans.GetPaymentInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import app.core.DateFormatter;
import session.SessionManager;

/**
 * One bill payment ("paymentId" of the host's intent), asked for each time the screen shows; a
 * payment still scheduled can be changed or, once confirmed, canceled.
 */
public class BillPayPaymentDetailsFragment extends SessionFragment {

    /**
     * Null until the first 1020 success; both buttons read it.
     */
    public Payment payment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_payment_details_layout, container, false);
        // Editing opens with the id of the payment last loaded, not the id in the intent.
        rootView.findViewById(R.id.bill_pay_edit_payment_button).setOnClickListener(v -> startActivity(
                new Intent(getActivity(), BillPayEditPaymentActivity.class).putExtra("paymentId", payment.getPaymentId())));
        // The cancel request is sent only after "Yes".
        rootView.findViewById(R.id.bill_pay_cancel_payment_button).setOnClickListener(v -> new AlertDialog.Builder(getActivity())
                .setTitle(R.string.bill_pay_payment_details_title)
                .setMessage(R.string.bill_pay_cancel_payment_message)
                .setPositiveButton(R.string.AlertButton_Yes, (dialog, which) -> {
                    CancelPaymentInfoObj cancel = new CancelPaymentInfoObj();
                    cancel.setPayment(payment.getPaymentId());
                    sendRequestWithLoading(cancel);
                })
                .setNegativeButton(R.string.AlertButton_No, null)
                .show());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        GetPaymentInfoObj get = new GetPaymentInfoObj();
        // The id is read from the host intent again on every resume.
        get.setPaymentId(hostIntent().getStringExtra("paymentId"));
        sendRequestWithLoading(get);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg1 == 2002 && msg.arg2 == 1020) {
            dismissCurrentDialog();
            // The container is read by its class name and must be present once 1020 succeeds.
            payment = ((SchedulePaymentConfirmationDataContainer) SessionManager.getInstance()
                    .getDataContainer(SchedulePaymentConfirmationDataContainer.class.getName())).getPayment();
            BillPayFragment.setViewText(rootView, R.id.bill_pay_to_payee_name, payment.getPayeeName());
            BillPayFragment.setViewText(rootView, R.id.payment_amount, Utils.formatAmount(payment.getAmount()));
            // The date is shown as a two-digit month and day followed by a four-digit year.
            BillPayFragment.setViewText(rootView, R.id.payment_date, DateFormatter.format(payment.getPaymentDate(), "MM/dd/yyyy"));
            BillPayFragment.setViewText(rootView, R.id.payment_status, payment.getStatus());
            BillPayFragment.setViewText(rootView, R.id.bill_pay_memo_entry, payment.getMemo());
            // The match is exact and case-sensitive, so "Scheduled" or a null status hides both
            // buttons.
            boolean scheduled = "SCHEDULED".equals(payment.getStatus());
            rootView.findViewById(R.id.bill_pay_edit_payment_button).setVisibility(scheduled ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.bill_pay_cancel_payment_button).setVisibility(scheduled ? View.VISIBLE : View.GONE);
        } else if (msg.arg1 == 2002 && msg.arg2 == 1022) {
            dismissCurrentDialog();
            finishScreen();
        } else {
            super.dispatchMessage(msg);
        }
    }
}
