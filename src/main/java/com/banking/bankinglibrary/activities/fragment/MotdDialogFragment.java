package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.Utils;

import messaging.MessageCallbacks;
import app.core.MessageOfTheDayDialog;
import app.util.PreferenceStore;
import app.core.SessionConfig;
import session.SessionManager;

/**
 * Shows the Message of the Day dialog.
 * Clicking on the popup dismisses it.  A boolean is used to keep track of whether the dialog
 * is open, so it can be restored after the state is saved.
 */
public abstract class MotdDialogFragment extends SessionFragment implements MessageCallbacks, DialogInterface.OnClickListener {

    public boolean motdDialogOpen = false;

    public abstract void refreshContent();

    @Override
    public void onResume() {
        super.onResume();

        refreshContent();

        // Request the session configuration when none has been stored yet or it is stale.
        if (PreferenceStore.getLong("lastTimeStamp") == 0L || SessionConfig.isConfigStale()) {

            Utils.log();

            // listen for updates to Session Configuration
            SessionManager.getInstance().register(AppConstants.ACTION_UPDATE_SESSION_CONFIG, this);

            // Schedules a message half a second (500 ms) later; onMessage refreshes the content
            // when it arrives.
            getMessageHandler().sendEmptyMessageDelayed(0, 500L);
        }
    }

    // Dismiss the popup when user clicks on it
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Cancelling rather than dismissing also fires any cancel listener on the dialog.
        dialog.cancel();

        // Set the flag that the MOTD dialog is closed.
        motdDialogOpen = false;
    }

    @Override
    public final void onMessage(Message msg) {
        Utils.log();

        refreshContent();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // A missing key reads as false, so a fresh bundle never reopens the dialog.
            motdDialogOpen = savedInstanceState.getBoolean("MOTD_DIALOG_IS_OPEN", false);
        }

        // If the dialog was open, restore it: the flag outlives a configuration change through
        // the saved state, the dialog does not (a pause and resume keeps the dialog shown).
        if (motdDialogOpen) {
            MessageOfTheDayDialog.showMessageOfTheDay(this.getActivity(), this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Must use the same key that onActivityCreated reads, or the dialog state is lost across
        // recreation.
        savedInstanceState.putBoolean("MOTD_DIALOG_IS_OPEN", motdDialogOpen);
    }
}
