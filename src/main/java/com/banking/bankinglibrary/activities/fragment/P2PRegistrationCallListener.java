/*
 * Click handler on the P2P registration error screen that dials the phone number from
 * FISpecificConfiguration. It dials only for a non-empty number on a device with telephony. It
 * asks for CALL_PHONE with request code 5 when that permission is denied and no request is
 * pending. An ActivityNotFoundException from dialing is caught.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import com.banking.bankinglibrary.controller.BaseFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;
import app.core.DeviceFeatures;
import app.core.PermissionHelper;

public final class P2PRegistrationCallListener implements View.OnClickListener {

    public final P2PRegistrationErrorFragment fragment;

    public P2PRegistrationCallListener(P2PRegistrationErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseFragment baseFragment = this.fragment;
        try {
            Utils.isLoggingEnabled();
            // When dialing, the configuration is looked up again rather than reusing this value.
            String phone = ((FISpecificConfiguration) androidx.activity.n_2.p(FISpecificConfiguration.class)).getPhone().getPhoneNumber();
            Utils.isLoggingEnabled();
            if (!TextUtils.isEmpty(phone) && DeviceFeatures.hasTelephony()) {
                // While a request is pending, a further tap skips the check and dials directly.
                if (!PermissionHelper.permissionRequested && PermissionHelper.isPermissionDenied(baseFragment.getContext(), "android.permission.CALL_PHONE")) {
                    PermissionHelper.requestPermissionFromFragment(5, baseFragment, "android.permission.CALL_PHONE");
                } else {
                    Utils.callPhoneNumber(((FISpecificConfiguration) androidx.activity.n_2.p(FISpecificConfiguration.class)).getPhone().getPhoneNumber());
                }
            }
        } catch (ActivityNotFoundException activityException) {
            activityException.getMessage();
            Utils.isLoggingEnabled();
        }

    }
}
