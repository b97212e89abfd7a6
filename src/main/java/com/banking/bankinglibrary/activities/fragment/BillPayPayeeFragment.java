/*
 * Builds the bill pay payee screen, picking one of two layouts from Utils.isAddPayeeDisabled, and
 * wires the add payee button only in the layout that offers adding.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayAddPayeeActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.utils.Utils;

public class BillPayPayeeFragment extends SessionFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// When adding is disabled, the no-add layout is returned at once and no listener is set,
		// so that layout needs no bill_pay_add_payee_button.
		if (Utils.isAddPayeeDisabled()) {
			rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_payee_no_add_layout, container, false);
			return rootView;
		}
		// Both branches store the inflated view in the inherited rootView before returning it.
		rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_payee_layout, container, false);
		// The add control opens the add payee screen.
		rootView.findViewById(R.id.bill_pay_add_payee_button).setOnClickListener(
				v -> startActivity(new Intent(getActivity(), BillPayAddPayeeActivity.class)));
		return rootView;
	}
}
