/*
 * Ties one neutral event to one confirmation dialog so a button can report it; both are set once
 * in the constructor, and the same event object is posted on every click.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.view.View;

import com.banking.bankinglibrary.events.DialogNeutralEvent;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Posts the button's event on the event bus and closes the dialog.
 */
public final class DialogNeutralClickListener implements View.OnClickListener {
    public final ConfirmationDialogFragment fragment;
    public final DialogNeutralEvent event;

    public DialogNeutralClickListener(ConfirmationDialogFragment fragment, DialogNeutralEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        Utils.getEventBus().post(event);
        // Runs after the post, so if posting throws, the dialog stays open.
        fragment.dismiss();
    }
}
