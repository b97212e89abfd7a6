package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.controller.SessionFragment;

import tracking.AnalyticsTracker;

/**
 * Secure login cannot reach the user (no phone on file): offers to call the institution.
 */
public class MFAOOBStatusFragment extends SessionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapLayoutInflater(inflater).inflate(R.layout.mfa_oob_status_fragment, container, false);
        view.findViewById(R.id.mfa_oob_call).setOnClickListener(new OobCallPhoneClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackState(IfsAppState.MFA_NO_PHONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The call permission asked by OobCallPhoneClickListener (5) is answered by the activity's handler.
        getActivity().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
