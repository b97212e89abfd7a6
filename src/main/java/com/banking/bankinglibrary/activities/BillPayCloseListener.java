/*
 * Reacts to an error dialog's action on the bill-pay screen: only the BACK action can close the
 * activity, and only while keepOpenOnBack is false.
 */
package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;

public final class BillPayCloseListener implements ErrorDialogFragment.Listener {
  public final BillPayActivity activity;

  public BillPayCloseListener(BillPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onErrorAction(ErrorStatus.Action action) {
    // Calling equals on the constant lets a null action fall through with no effect.
    if (ErrorStatus.Action.BACK.equals(action)) {
      if (!activity.keepOpenOnBack) {
        activity.finish();
      }
    }
  }
}
