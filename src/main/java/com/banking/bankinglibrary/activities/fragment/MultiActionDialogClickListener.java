/*
 * Dialog button handler whose stored action decides which SessionFragment subclass the controller
 * is cast to. Action 0 treats the controller as CheckDepositFragment: it dismisses the dialog and
 * starts capture again. Action 1 treats it as BaseLoginFragment, and any other value as
 * RDCGetStartedFragment; both of these only dismiss the current dialog.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;

public final class MultiActionDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SessionFragment controller;

    public MultiActionDialogClickListener (final SessionFragment controller, final int action){
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The action must match the controller's real type, or the cast throws ClassCastException.
        switch (this.action) {
            case 0: {
                CheckDepositFragment checkDepositFragment = (CheckDepositFragment) controller;
                checkDepositFragment.dismissCurrentDialog();
                RDCImageProcessDataContainer container = CheckDepositFragment.getImageProcessContainer();
                // Capture the back image next if the front one is already done
                if (container != null && container.shouldShowBackImage()) {
                    // 1001 is also used when there is no container at all.
                    checkDepositFragment.checkAmountAndCapture(1002);
                } else {
                    checkDepositFragment.checkAmountAndCapture(1001);
                }
                return;
            }
            case 1: {
                SessionFragment loginFragment = (BaseLoginFragment) controller;
                loginFragment.dismissCurrentDialog();
                return;
            }
            default: {
                SessionFragment getStartedFragment = (RDCGetStartedFragment) controller;
                getStartedFragment.dismissCurrentDialog();
                return;
            }
        }
    }
}
