package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;

/**
 * The Scheduled tab of bill pay.
 */
public class BillPayScheduledPaymentsFragment extends SessionFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_scheduled_payments_layout, container, false);
        return rootView;
    }
}
