/*
 * Dialog button handler that only dismisses the current dialog of the BaseLoginFragment it was
 * built with.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class FragmentDialogOkListener implements DialogInterface.OnClickListener {
    public final BaseLoginFragment fragment;

    public FragmentDialogOkListener(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        this.fragment.dismissCurrentDialog();
    }
}
