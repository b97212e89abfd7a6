/*
 * Dialog button handler that tells the P2P registration fragment its dialog was dismissed,
 * whichever button was pressed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class P2PRegistrationDismissListener implements DialogInterface.OnClickListener {

    public final P2PRegistrationFragment fragment;

    public P2PRegistrationDismissListener(P2PRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.onDialogDismissed();
    }
}
