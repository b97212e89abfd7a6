/*
 * Shows the scheduled payment's confirmation number, read from the session's
 * SchedulePaymentConfirmationDataContainer, with buttons to finish or to cancel. Cancel asks first
 * in a Yes/No dialog that cannot be cancelled, and the listeners given to its buttons handle each
 * answer. Any reply with arg1 2002 closes the whole activity, while other messages go to the
 * superclass.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;

import session.SessionManager;

/**
 * Confirms a scheduled bill payment with its confirmation number; the payment can still be cancelled from here.
 */
public class BillPayConfirmationFragment extends SessionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_confirmation_fragment, container, false);
        SchedulePaymentConfirmationDataContainer confirmation = (SchedulePaymentConfirmationDataContainer)
                SessionManager.getInstance().getDataContainer(SchedulePaymentConfirmationDataContainer.class.getName());
        // Without a stored confirmation or payment, the number view keeps whatever the layout
        // gives it.
        if (confirmation != null && confirmation.getPayment() != null) {
            ((TextView) view.findViewById(R.id.bill_pay_confirmation_number)).setText(getString(R.string.bill_pay_confirmation_number, confirmation.getPayment().getPaymentId()));
        }
        // setCancelable(false) means back or an outside tap cannot dismiss the question, so it
        // ends only through Yes or No.
        view.findViewById(R.id.bill_pay_confirmation_cancel_payment).setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setTitle(R.string.bill_pay_cancel_payment_label)
                .setMessage(R.string.bill_pay_cancel_payment_message)
                .setPositiveButton(R.string.AlertButton_Yes, new CancelBillPayListener(this))
                .setNegativeButton(R.string.AlertButton_No, new BillPayOkListener(this))
                .setCancelable(false)
                .show());
        // Done finishes the whole activity, not only this fragment.
        view.findViewById(R.id.bill_pay_confirmation_done).setOnClickListener(v -> requireActivity().finish());
        return view;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The only request sent from here is the cancellation; once it went through the screen closes.
        if (msg.arg1 == 2002) {
            // The loading dialog is dismissed before the activity finishes.
            dismissCurrentDialog();
            requireActivity().finish();
        } else {
            super.dispatchMessage(msg);
        }
    }
}
