/*
 * Prefills two entry fields from the payee looked up by the host intent's id, and on the button
 * sends an update request that carries a fresh Payee. Only when dispatchMessage gets the success
 * message (arg1 2002, arg2 1088) are the entered values copied onto the looked-up payee, after
 * which the screen ends with RESULT_OK.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeUpdateInfoObj;

import app.core.BillPayManager;

/**
 * Changes a payee's name and account number ("payeeId"); once the server took the change, the
 * payee in the session's payee list shows it.
 */
public class BillPayEditPayeeDetailsFragment extends SessionFragment {

    public Payee payee;
    public EditText nameEntry;
    public EditText accountNumberEntry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_edit_payee_details_layout, container, false);
        // The payee must be in the session's payee list, because the lines below use it directly.
        payee = BillPayManager.findPayee(hostIntent().getStringExtra("payeeId"));
        nameEntry = rootView.findViewById(R.id.bill_pay_payee_name);
        accountNumberEntry = rootView.findViewById(R.id.bill_pay_payee_account_number);
        nameEntry.setText(payee.getPayeeName());
        accountNumberEntry.setText(payee.getPayeeAccNumber());
        rootView.findViewById(R.id.bill_pay_button).setOnClickListener(v -> {
            // The request gets a new Payee holding only the id, name and number, so the looked-up
            // payee stays as it was if the request fails.
            Payee changed = new Payee();
            changed.setPayeeId(payee.getPayeeId());
            changed.setPayeeName(nameEntry.getText().toString().trim());
            changed.setPayeeAccNumber(accountNumberEntry.getText().toString().trim());
            BillPayPayeeUpdateInfoObj infoObj = new BillPayPayeeUpdateInfoObj();
            infoObj.setPayee(changed);
            sendRequestWithLoading(infoObj);
        });
        return rootView;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg1 == 2002 && msg.arg2 == 1088) {
            dismissCurrentDialog();
            // The fields are read again here and trimmed the same way as for the request, so the
            // stored values match what was sent as long as the fields were not edited in between.
            payee.setPayeeName(nameEntry.getText().toString().trim());
            payee.setPayeeAccNumber(accountNumberEntry.getText().toString().trim());
            // RESULT_OK tells the launching screen that the payee changed.
            requireActivity().setResult(Activity.RESULT_OK);
            finishScreen();
        } else {
            super.dispatchMessage(msg);
        }
    }
}
