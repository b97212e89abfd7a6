/*
 * Dials the current institution's help number when the P2P error screen's number is tapped. It
 * stops quietly when there is no institution data, no number or no telephony. When the call
 * permission is denied and has not been requested yet, it asks for the permission first.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import app.core.DeviceFeatures;
import app.core.PermissionHelper;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.utils.Utils;

public final class PhoneNumberClickListener implements View.OnClickListener {
  public final P2PErrorFragment fragment;

  public PhoneNumberClickListener(P2PErrorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
  try {
    Utils.logDebug();
    P2PErrorFragment fragment = this.fragment;
    P2PFIDataContainer currentFiContainer = fragment.getFiDataContainer();
    if(null == currentFiContainer){
      return;
    }
    String helpNumber = currentFiContainer.getPhoneNumber();
    if (TextUtils.isEmpty(helpNumber)) {
      return;
    }
    if(!DeviceFeatures.hasTelephony()) {
      return;
    }
    //popup contact which contains phone number of  current FI
    if (!PermissionHelper.permissionRequested && PermissionHelper.isPermissionDenied(fragment.getContext(), Manifest.permission.CALL_PHONE)) {
      // This tap only asks for the permission and does not dial.
      PermissionHelper.requestPermissionFromFragment(5, fragment, Manifest.permission.CALL_PHONE);
    } else {
      Utils.callPhoneNumber(helpNumber);
    }
  } catch (ActivityNotFoundException e) {
    // Only ActivityNotFoundException is caught, which is raised when nothing can handle the dial
    // request. The tap then ends with a debug log.
    e.getMessage();
    Utils.logDebug();
  }
}
}
