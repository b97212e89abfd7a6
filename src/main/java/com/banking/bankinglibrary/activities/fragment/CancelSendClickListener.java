/*
 * Handles the cancel button of the send-money confirmation dialog: it records an analytics event,
 * closes the dialog and clears the fragment's send-in-progress flag.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;

import tracking.AnalyticsTracker;

import com.banking.bankinglibrary.analytics.IfsAppState;

public final class CancelSendClickListener implements View.OnClickListener {
    public final P2PSendMoneyFragment fragment;
    public final Dialog dialog;

    public CancelSendClickListener(
            P2PSendMoneyFragment fragment,
            Dialog dialog
    ) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(
            View view
    ) {
        AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_SEND_MONEY_CONFIRM_SCREEN_CANCEL);
        this.dialog.dismiss();
        // P2PSendConfirmListener resets the same flag, so the flag ends false whichever of the two
        // buttons closes the dialog.
        this.fragment.sendInProgress = false;
    }
}
