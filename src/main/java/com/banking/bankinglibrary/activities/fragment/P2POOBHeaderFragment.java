/*
 * Reads the payment's amount and the contact name from the host activity's intent, and shows both
 * in one padded TextView, amount first.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMoney;

import app.core.CurrencyFormatter;

/**
 * The head of P2POOBActivity: the payment whose out-of-band check runs, its amount and recipient
 * as P2PActivity.startOobActivity hands them on.
 */
public class P2POOBHeaderFragment extends SessionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = requireActivity().getIntent();
        // The extra is cast to P2PMoney, so any other serializable value stored under this key
        // throws ClassCastException.
        P2PMoney amount = (P2PMoney) intent.getSerializableExtra("p2p_amount_entry_key");
        TextView payment = new TextView(requireContext());
        payment.setPadding(16, 16, 16, 16);
        // With an amount of 25, the text is the formatted amount, a space, then the contact name.
        // With no amount extra, or an amount that is null, only the name is shown.
        payment.setText((amount != null && amount.getAmount() != null ? CurrencyFormatter.format(amount.getAmount().toString()) + " " : "")
                + intent.getStringExtra("p2p_contact_name_key"));
        rootView = payment;
        return rootView;
    }
}
