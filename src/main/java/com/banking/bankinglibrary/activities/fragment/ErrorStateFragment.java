package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;

/**
 * Fragment that only inflates the error state layout; it has no state or behaviour of its own.
 */
public class ErrorStateFragment extends SessionFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through the session wrapper and stored in the inherited rootView field so that base
        // class lookups find it.
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.error_state_fragment_layout, container, false);
        return rootView;
    }
}
