/*
 * Fills the quick access screen with two entries, each opening its own quick balance activity on
 * tap.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.QuickBalanceSettingsActivity;
import com.banking.bankinglibrary.activities.QuickBalanceSortingActivity;
import com.banking.bankinglibrary.controller.SessionFragment;

/** Quick balance: opens the settings of this device or the order of the accounts it shows. */
public class QuickAccessFragment extends SessionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.quick_access_fragment, container, false);
        // The host activity is the Intent's context, and each tap starts a new activity with no
        // flags.
        findView(R.id.quick_access_device).setOnClickListener(v -> startActivity(new Intent(getActivity(), QuickBalanceSettingsActivity.class)));
        findView(R.id.quick_access_order).setOnClickListener(v -> startActivity(new Intent(getActivity(), QuickBalanceSortingActivity.class)));
        return rootView;
    }
}
