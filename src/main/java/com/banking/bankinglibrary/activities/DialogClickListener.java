/*
 * One dialog click listener serves four screens, and the int type chooses both the cast applied to
 * target and the action taken. Type 0 passes the click to a LoginActivity and dismisses the
 * dialog. Type 1 and the default call H0() and then handleDialogClick() on a check-deposit or
 * loan-overpayment fragment. Type 2 may dial the configured phone number. If type and target don't
 * match, the cast throws ClassCastException.
 */
package com.banking.bankinglibrary.activities;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment;
import com.banking.bankinglibrary.activities.fragment.LoanOverpaymentFragment;
import com.banking.bankinglibrary.activities.fragment.RDCGetStartedFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

public final class DialogClickListener implements DialogInterface.OnClickListener {

  // Selects which target type and action this listener handles.
  public final int type;
  public final Object target;

  public DialogClickListener(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (type) {
      case 0: {
        LoginActivity activity = (LoginActivity) target;
        activity.handleDialogClick();
        // Only this branch dismisses the dialog explicitly.
        dialog.dismiss();
        return;
      }
      case 1: {
        CheckDepositFragment fragment = (CheckDepositFragment) target;
        fragment.H0();
        fragment.handleDialogClick();
        return;
      }
      case 2: {
        RDCGetStartedFragment fragment = (RDCGetStartedFragment) target;
        fragment.H0();
        // Dialing only goes ahead when the configured number is non-empty and the device has
        // telephony; otherwise the click ends after H0().
        if (!TextUtils.isEmpty(((FISpecificConfiguration) androidx.activity.n_2.p(FISpecificConfiguration.class))
            .getPhone().getPhoneNumber()) && app.core.DeviceFeatures.hasTelephony()) {
          // Ask for the call permission first if it is still needed, otherwise dial directly.
          if (!app.core.PermissionHelper.permissionRequested && app.core.PermissionHelper.isPermissionDenied(fragment.getContext(), "android.permission.CALL_PHONE")) {
            app.core.PermissionHelper.requestPermissionFromFragment(5, fragment, "android.permission.CALL_PHONE");
          } else {
            Utils.callPhoneNumber(((FISpecificConfiguration) androidx.activity.n_2.p(FISpecificConfiguration.class))
                .getPhone().getPhoneNumber());
          }
        }
        return;
      }
      // Every type other than 0, 1 and 2 (for example 3) lands here and needs a
      // LoanOverpaymentFragment.
      default: {
        LoanOverpaymentFragment fragment = (LoanOverpaymentFragment) target;
        fragment.H0();
        fragment.handleDialogClick();
        return;
      }
    }
  }
}
