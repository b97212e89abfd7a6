/*
 * Carries every dialog setting in the fragment's argument bundle. The Builder writes the message,
 * title, labels and events under fixed string keys, and onCreateDialog reads the same keys back
 * when the dialog is built. A button appears only when its label is set, and a click posts its
 * event only when one was given. showDialog adds the fragment through a transaction that tolerates
 * state loss.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Alert with a message, an optional title and one or two buttons; a button's event, when it has
 * one, is posted on the event bus before the dialog closes.
 */
public class MessageDialogFragment extends DialogFragment {

    public static final class Builder {
        public final String message;
        public String title;
        public String positiveButtonLabel;
        public DialogConfirmationEvent positiveEvent;
        public String negativeButtonLabel;
        public DialogRejectionEvent negativeEvent;

        public Builder(String message) {
            this.message = message;
        }

        /**
         * Values go into the arguments so they survive the fragment being recreated, and each key
         * here must match the one read in onCreateDialog. Null title, labels and events are stored
         * as nulls.
         */
        public MessageDialogFragment build() {
            Bundle args = new Bundle();
            args.putString("MESSAGE", message);
            args.putString("TITLE", title);
            args.putString("POSITIVE_LABEL", positiveButtonLabel);
            args.putParcelable("POSITIVE_EVENT", positiveEvent);
            args.putString("NEGATIVE_LABEL", negativeButtonLabel);
            args.putParcelable("NEGATIVE_EVENT", negativeEvent);
            MessageDialogFragment fragment = new MessageDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public final void showDialog(FragmentManager fragmentManager, String tag) {
        // commitAllowingStateLoss lets this run after the activity has saved its state, but the
        // add can then be lost when that state is restored.
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final DialogConfirmationEvent positiveEvent = args.getParcelable("POSITIVE_EVENT");
        final DialogRejectionEvent negativeEvent = args.getParcelable("NEGATIVE_EVENT");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("TITLE"))
                .setMessage(args.getString("MESSAGE"));
        // A null label leaves this button off the dialog even when an event was set.
        if (args.getString("POSITIVE_LABEL") != null) {
            builder.setPositiveButton(args.getString("POSITIVE_LABEL"), (dialog, which) -> {
                if (positiveEvent != null) {
                    Utils.getEventBus().post(positiveEvent);
                }
            });
        }
        if (args.getString("NEGATIVE_LABEL") != null) {
            builder.setNegativeButton(args.getString("NEGATIVE_LABEL"), (dialog, which) -> {
                if (negativeEvent != null) {
                    Utils.getEventBus().post(negativeEvent);
                }
            });
        }
        return builder.create();
    }
}
