/*
 * Enrolls the payee in eBills. The list adapter reports taps to clicked, which stores the tapped
 * cycle's text and shows it in the title. The button sends an update carrying only the payee id,
 * the ACTIVE status and that cycle. When the reply with arg1 2002 and arg2 1088 arrives, the payee
 * found at start gets the same changes, RESULT_OK is set and the screen closes.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.TextArrayAdapter;
import com.banking.bankinglibrary.billpay.EBillEnrollmentDialog;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeUpdateInfoObj;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.BillPayManager;

/**
 * Enrolls a payee ("payeeId") in eBills: a billing cycle is picked from the list, and the payee is
 * sent back with its eBills active in that cycle.
 */
public class BillPayEBillEnrollmentFragment extends SessionFragment implements EBillEnrollmentDialog.DialogBillingCycleListener {

    public Payee payee;
    /**
     * The text of the last tapped cycle. It is null until a tap, and while it is null the button
     * sends nothing.
     */
    public String billingCycle;
    public RecyclerView cycles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_ebill_enrollment_layout, container, false);
        payee = BillPayManager.findPayee(hostIntent().getStringExtra("payeeId"));
        BillPayFragment.setViewText(rootView, R.id.bill_pay_payee_name, payee.getPayeeName());
        cycles = rootView.findViewById(R.id.bottom_sheet_content);
        cycles.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives this fragment as the listener whose clicked method is called.
        cycles.setAdapter(new TextArrayAdapter(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.bill_pay_billing_cycles))),
                android.R.layout.simple_list_item_1, 0, this));
        rootView.findViewById(R.id.bill_pay_button).setOnClickListener(v -> {
            if (billingCycle == null) {
                return;
            }
            // A new Payee with only the id, status and cycle is sent. The payee found at start
            // stays unchanged until the reply confirms the update.
            Payee enrolled = new Payee();
            enrolled.setPayeeId(payee.getPayeeId());
            enrolled.setEBillStatus(Payee.EBillStatus.ACTIVE);
            enrolled.setBillingCycle(billingCycle);
            BillPayPayeeUpdateInfoObj infoObj = new BillPayPayeeUpdateInfoObj();
            infoObj.setPayee(enrolled);
            sendRequestWithLoading(infoObj);
        });
        return rootView;
    }

    @Override
    public void clicked(Object item) {
        billingCycle = item.toString();
        BillPayFragment.setViewText(rootView, R.id.bottom_sheet_title, billingCycle);
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.arg1 == 2002 && msg.arg2 == 1088) {
            dismissCurrentDialog();
            // The payee found through BillPayManager is updated to match what was sent, so it
            // already shows ACTIVE and the chosen cycle.
            payee.setEBillStatus(Payee.EBillStatus.ACTIVE);
            payee.setBillingCycle(billingCycle);
            // RESULT_OK tells the screen that opened this one that the payee's eBill state
            // changed.
            requireActivity().setResult(Activity.RESULT_OK);
            finishScreen();
        } else {
            super.dispatchMessage(msg);
        }
    }
}
