/*
 * Click handler on the out-of-band status screen that dials the phone number from
 * FISpecificConfiguration. It first asks for CALL_PHONE permission if that permission is denied
 * and has not been requested yet.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.view.View;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;
import app.core.PermissionHelper;

public final class OobCallPhoneClickListener implements android.view.View.OnClickListener {
    public final MFAOOBStatusFragment fragment;

    public OobCallPhoneClickListener(MFAOOBStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Once PermissionHelper.permissionRequested is true, a click takes the dial branch even if
        // the permission is still denied.
        if(!PermissionHelper.permissionRequested && PermissionHelper.isPermissionDenied(fragment.getContext(), Manifest.permission.CALL_PHONE)) {
            // 5 is the request code for the call permission
            PermissionHelper.requestPermissionFromFragment(5, fragment, Manifest.permission.CALL_PHONE);
        } else {
            // The returned configuration object is cast to FISpecificConfiguration before its
            // phone number is read.
            FISpecificConfiguration fiSpecificConfiguration = (FISpecificConfiguration) androidx.activity.n_2.p(FISpecificConfiguration.class);
            Utils.dialPhoneNumber(fiSpecificConfiguration.getPhone().getPhoneNumber());
        }
    }
}
