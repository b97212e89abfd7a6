package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.view.View;

import app.core.PermissionHelper;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

public final class MfaCallClickListener implements View.OnClickListener {
  public final com.banking.bankinglibrary.activities.fragment.MFAVerifyCodeFragment fragment;

  public MfaCallClickListener(com.banking.bankinglibrary.activities.fragment.MFAVerifyCodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
                // First tap with the permission denied only requests it; the activity's answer to
                // the request places the call, as a later tap or a granted permission does.
                if(!PermissionHelper.permissionRequested && PermissionHelper.isPermissionDenied(fragment.getContext(), Manifest.permission.CALL_PHONE)) {
                    PermissionHelper.requestPermissionFromFragment(5, fragment, Manifest.permission.CALL_PHONE);
                } else {
                    // Phone number comes from the FI configuration; a missing config or phone
                    // entry would throw here.
                    com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration fiConfig = (FISpecificConfiguration) androidx.activity.n_2.p(com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration.class);
                    Utils.callPhoneNumber(fiConfig.getPhone().getPhoneNumber());
                }
            }

}
