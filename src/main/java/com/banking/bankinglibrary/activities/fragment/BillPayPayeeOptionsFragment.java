/*
 * Looks up the payee once in onCreateView and wires each option. Most options open a screen with
 * the payee id; paying, or a paid eBill coming back, ends this screen with result 112; deleting
 * sends a request whose success reopens BillPayActivity. onResume writes the name and number every
 * time, so edits made on the edit screen show when the user returns.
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
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentActivity;
import com.banking.bankinglibrary.activities.BillPayEBillEnrollmentActivity;
import com.banking.bankinglibrary.activities.BillPayEditPayeeDetailsActivity;
import com.banking.bankinglibrary.activities.BillPayManageEBillActivity;
import com.banking.bankinglibrary.activities.BillPayPayeeHistoryActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.BillPayPayeeRequest;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeInfoObj;

import app.core.BillPayManager;

/**
 * What can be done with one payee ("payeeId"): pay it (result 112 to bill pay), see its payment
 * history, change it, enroll in or manage its eBills, set up automatic payments, or delete it,
 * after which bill pay drops it from its list.
 */
public class BillPayPayeeOptionsFragment extends SessionFragment {

    /**
     * Looked up once; every option and onResume use it directly, so the id must be in the payee
     * list.
     */
    public Payee payee;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_payee_options_layout, container, false);
        payee = BillPayManager.findPayee(hostIntent().getStringExtra("payeeId"));
        rootView.findViewById(R.id.bill_pay_payee_option_pay).setOnClickListener(v -> {
            // Only the payee id goes back with result 112, whereas the eBill path also carries a
            // bill id.
            requireActivity().setResult(112, new Intent().putExtra("payeeId", payee.getPayeeId()));
            finishScreen();
        });
        rootView.findViewById(R.id.bill_pay_payee_option_history).setOnClickListener(v -> open(BillPayPayeeHistoryActivity.class));
        rootView.findViewById(R.id.bill_pay_payee_option_edit).setOnClickListener(v -> open(BillPayEditPayeeDetailsActivity.class));
        rootView.findViewById(R.id.bill_pay_payee_option_ebill).setOnClickListener(v -> {
            // An ACTIVE eBill status opens management with request code 109; any other status,
            // null included, opens enrollment.
            if (payee.getEBillStatus() == Payee.EBillStatus.ACTIVE) {
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), BillPayManageEBillActivity.class).putExtra("PAYEE_ID", payee.getPayeeId())
                        .putExtra("PAYEE_DISPLAY_NAME", payee.getPayeeName()), 109);
            } else {
                open(BillPayEBillEnrollmentActivity.class);
            }
        });
        rootView.findViewById(R.id.bill_pay_payee_option_autopay).setOnClickListener(v -> open(BillPayAutomaticPaymentActivity.class));
        // The confirmation dialog is titled with the payee's name, and the delete request is sent
        // only on "Yes".
        rootView.findViewById(R.id.bill_pay_payee_option_delete).setOnClickListener(v -> new AlertDialog.Builder(getActivity())
                .setTitle(payee.getPayeeName())
                .setMessage(R.string.bill_pay_delete_payee_message)
                .setPositiveButton(R.string.AlertButton_Yes, (dialog, which) -> sendRequestWithLoading(
                        new BillPayPayeeInfoObj(BillPayPayeeRequest.DELETE_PAYEE, 1, payee.getPayeeId())))
                .setNegativeButton(R.string.AlertButton_No, null)
                .show());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on return from the edit screen, so the shown name and number follow the payee
        // object.
        BillPayFragment.setViewText(rootView, R.id.bill_pay_payee_name, payee.getPayeeName());
        BillPayFragment.setViewText(rootView, R.id.bill_pay_payee_account_number, payee.getPayeeAccNumber());
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen).putExtra("payeeId", payee.getPayeeId()));
    }

    /** A paid eBill goes on to bill pay as the payee to pay. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result is ignored, and super is not called.
        if (requestCode == 109 && resultCode == 112) {
            // The intent from the eBill screen, holding the payee id and bill id, is passed on
            // unchanged.
            requireActivity().setResult(112, data);
            finishScreen();
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg1 == 2002 && msg.arg2 == BillPayPayeeRequest.DELETE_PAYEE) {
            dismissCurrentDialog();
            // CLEAR_TOP together with SINGLE_TOP brings an existing bill pay activity to the front
            // and hands it this intent through onNewIntent instead of stacking a new one;
            // DELETE_PAYEE_KEY and the payee id say which payee to remove.
            startActivity(new Intent(getActivity(), BillPayActivity.class).putExtra("DELETE_PAYEE_KEY", true)
                    .putExtra("payeeId", payee.getPayeeId()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finishScreen();
        } else {
            super.dispatchMessage(msg);
        }
    }
}
