/*
 * Dismisses the given dialog and resets P2PSharedSecretFragment.popupShown. Unlike
 * CancelClickListener, it does not refresh the activity's fragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        P2PSharedSecretFragment.popupShown = false;
    }
}
