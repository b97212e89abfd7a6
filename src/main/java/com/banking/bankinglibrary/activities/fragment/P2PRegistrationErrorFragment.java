/*
 * Shows why P2P registration failed and offers a button that calls the institution. The view is
 * built in code, not inflated. The button is labelled with the phone number from the institution's
 * configuration, and tapping it hands off to P2PRegistrationCallListener. That listener's
 * permission request comes back through onRequestPermissionsResult, which places the call only
 * when every permission was granted.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BankingBaseFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import app.core.PermissionHelper;

/**
 * The P2P registration failed: the service's message (p2p_error_message) and a button to call the
 * institution.
 */
public class P2PRegistrationErrorFragment extends BankingBaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(requireContext());
        // With no arguments, or no message under that key, the text falls back to the no-response
        // string, so the screen never shows an empty message.
        String text = getArguments() != null ? getArguments().getString("p2p_error_message") : null;
        message.setText(text != null ? text : Utils.getString(R.string.p2p_error_no_response));
        layout.addView(message);
        Button call = new Button(requireContext());
        call.setText(((FISpecificConfiguration) androidx.activity.n_2.p(FISpecificConfiguration.class)).getPhone().getPhoneNumber());
        call.setOnClickListener(new P2PRegistrationCallListener(this));
        layout.addView(call);
        // rootView is set here because the base fragment's helpers read the root from that field,
        // not from what this method returns.
        rootView = layout;
        return rootView;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 5 is the call permission asked by P2PRegistrationCallListener.
        if (requestCode == 5) {
            // The shared flag is cleared before the outcome is checked, so the next call tap can
            // ask again after a grant or a denial.
            PermissionHelper.permissionRequested = false;
            // A single denied permission in grantResults sends the user to the settings dialog
            // instead of placing the call.
            if (PermissionHelper.allGranted(grantResults)) {
                Utils.callPhoneNumber(((FISpecificConfiguration) androidx.activity.n_2.p(FISpecificConfiguration.class)).getPhone().getPhoneNumber());
            } else {
                PermissionHelper.showSettingsDialog(getActivity(), R.string.phonecall_permission_explanation_title,
                        R.string.error_phonecall_permission_denied, true);
            }
        }
    }
}
