/*
 * Shows a modal confirm/reject dialog whose texts and button events travel in the fragment's
 * argument Bundle. newInstance packs them, present adds the fragment by tag, and onCreateView
 * reads them back to fill the inflated layout. Because they are arguments, and the events are
 * Parcelables, a recreated fragment can rebuild the same dialog. A button appears only when both
 * its label and its event are present. Its click goes to a listener built from this fragment and
 * that event.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogNeutralEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;

public class ConfirmationDialogFragment extends DialogFragment {

    /** A dialog with a title, a message and a confirm and a reject button (no neutral button). */
    public static ConfirmationDialogFragment newInstance(final String title, final String message,
            final String positiveLabel, final DialogConfirmationEvent positiveEvent,
            final String negativeLabel, final DialogRejectionEvent negativeEvent) {
        // The neutral keys are never stored here, so a dialog built this way reads null for them
        // in onCreateView and keeps the neutral button hidden.
        final Bundle args = new Bundle();
        args.putString("MCW_TITLE", title);
        args.putString("MCW_MESSAGE", message);
        args.putString("MCW_POSITIVE_LABEL", positiveLabel);
        args.putParcelable("MCW_POSITIVE_EVENT", positiveEvent);
        args.putString("MCW_NEGATIVE_LABEL", negativeLabel);
        args.putParcelable("MCW_NEGATIVE_EVENT", negativeEvent);
        final ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    public final void present(final FragmentManager fragmentManager) {
        final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, "MCWDialogFragment");
        // commitAllowingStateLoss commits even after the host has saved its state, where commit
        // would throw; the cost is that the added dialog can be lost if the host is later restored
        // from that saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        // Back press or a tap outside cancels the dialog, and dismissing here removes the fragment
        // without running any button event.
        dismiss();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window title is turned off because the inflated layout supplies its own title view.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Every value is read from the arguments Bundle, so the fragment must have been given
        // arguments; a null getArguments() would throw here.
        final String dialogTitle = getArguments().getString("MCW_TITLE");
        final String message = getArguments().getString("MCW_MESSAGE");
        final String positiveLabel = getArguments().getString("MCW_POSITIVE_LABEL");
        final DialogConfirmationEvent positiveButtonEvent = getArguments().getParcelable(
                "MCW_POSITIVE_EVENT");
        final String negativeLabel = getArguments().getString("MCW_NEGATIVE_LABEL");
        final DialogRejectionEvent negativeButtonEvent = getArguments().getParcelable(
                "MCW_NEGATIVE_EVENT");
        final String neutralLabel = getArguments().getString("MCW_NEUTRAL_LABEL");
        final DialogNeutralEvent neutralButtonEvent = getArguments().getParcelable(
                "MCW_NEUTRAL_EVENT");
        final View layout = inflater.inflate(R.layout.mcw_dialog_layout, container, false);


        // SET TITLE TEXT
        final TextView dialog_title = (TextView) layout.findViewById(R.id.mcw_popup_title);
        // An empty or null title collapses the title view with GONE so it takes no space, while
        // the message below is set as given.
        if (!TextUtils.isEmpty(dialogTitle)) {
            dialog_title.setVisibility(View.VISIBLE);
            dialog_title.setText(dialogTitle);
        } else {
            dialog_title.setVisibility(View.GONE);
        }

        // SET TEXT
        final TextView dialog_message = (TextView) layout.findViewById(R.id.mcw_popup_text);
        dialog_message.setText(message);

        // CANCEL BUTTON
        // SET CANCEL BUTTON TEXT
        final Button cancelBtn = (Button) layout.findViewById(R.id.mcw_popup_cancel_btn);
        // Both label and event are required: a label of "Cancel" with a null event, or an event
        // with an empty label, leaves the button GONE.
        if (!TextUtils.isEmpty(negativeLabel) && negativeButtonEvent != null) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(negativeLabel);
            cancelBtn.setClickable(true);
            cancelBtn.setOnClickListener(new DialogRejectionClickListener(this, negativeButtonEvent));
        } else {
            cancelBtn.setVisibility(View.GONE);
        }

        // CONFIRM BTN
        // SET TEXT FOR CONFIRM BTN
        final Button confirmBtn = (Button) layout.findViewById(R.id.mcw_popup_confirm_btn);
        if (!TextUtils.isEmpty(positiveLabel) && positiveButtonEvent != null) {
            confirmBtn.setVisibility(View.VISIBLE);
            confirmBtn.setText(positiveLabel);
            confirmBtn.setClickable(true);
            confirmBtn.setOnClickListener(new DialogConfirmationClickListener(this, positiveButtonEvent));
        } else {
            confirmBtn.setVisibility(View.GONE);
        }

        // NEUTRAL BUTTON CONFIGURATION
        final Button neutralBtn = (Button) layout.findViewById(R.id.mcw_popup_neutral_btn);
        // Shown only when the arguments carry both MCW_NEUTRAL_LABEL and MCW_NEUTRAL_EVENT.
        if (!TextUtils.isEmpty(neutralLabel) && neutralButtonEvent != null) {
            neutralBtn.setVisibility(View.VISIBLE);
            neutralBtn.setText(neutralLabel);
            neutralBtn.setClickable(true);
            neutralBtn.setOnClickListener(new DialogNeutralClickListener(this, neutralButtonEvent));
        } else {
            neutralBtn.setVisibility(View.GONE);
        }

        return layout;
    }


}
