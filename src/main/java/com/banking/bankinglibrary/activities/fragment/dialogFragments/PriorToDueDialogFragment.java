/*
 * Shows a number-only text field in an alert and reports the result through a listener set by
 * newInstance. The title travels in the arguments bundle, but the listener is a plain field, so a
 * fragment recreated by the system has a null listener and reports nothing. OK passes the raw
 * text, while Cancel, a back press or any other cancel of the dialog reports cancellation.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;

/**
 * Asks how many days before the due date an eBill is to be paid (the payday) and hands the typed
 * text to its listener.
 */
public class PriorToDueDialogFragment extends DialogFragment {

    /** Told the payday typed, or that the dialog was left without one. */
    public interface BillPayDateSelectionListener {
        void onDateSelected(String payday);

        void onDateSelectionCancelled();
    }

    public BillPayDateSelectionListener listener;
    public EditText paydayEntry;

    public static PriorToDueDialogFragment newInstance(String title, BillPayDateSelectionListener listener) {
        PriorToDueDialogFragment fragment = new PriorToDueDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        fragment.setArguments(arguments);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new field is made each time the dialog is built, and the OK handler reads whichever
        // one this field holds when clicked.
        paydayEntry = new EditText(getActivity());
        paydayEntry.setInputType(InputType.TYPE_CLASS_NUMBER);
        paydayEntry.setHint(R.string.bill_pay_prior_days_hint);
        return new AlertDialog.Builder(getActivity())
                .setTitle(requireArguments().getString("title"))
                .setView(paydayEntry)
                .setPositiveButton(R.string.AlertButton_OK, (dialog, which) -> {
                    if (listener != null) {
                        // The text is passed unparsed. TYPE_CLASS_NUMBER only limits the keyboard,
                        // so an empty string still arrives when nothing was typed.
                        listener.onDateSelected(paydayEntry.getText().toString());
                    }
                })
                .setNegativeButton(R.string.dialog_fragment_negative_button, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDateSelectionCancelled();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDateSelectionCancelled();
        }
    }
}
