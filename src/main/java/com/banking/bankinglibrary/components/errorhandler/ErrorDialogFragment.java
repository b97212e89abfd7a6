/*
 * Copies an ErrorStatus's title text, title resource, message and action into the fragment
 * arguments. onCreateDialog rebuilds an alert from them, and the OK button hands the action to the
 * listener.
 */
package com.banking.bankinglibrary.components.errorhandler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;

/**
 * Shows an error (arguments extra_title or extra_title_res, extra_message, extra_action) with one
 * button that hands the action to the listener.
 */
public class ErrorDialogFragment extends DialogFragment {

    /** Receives the action of the error dialog's button. */
    public interface Listener {
        void onErrorAction(ErrorStatus.Action action);
    }

    /**
     * Set only by newInstance and not kept in the arguments, so it is null in a fragment the
     * system recreates, and then OK reaches no one.
     */
    public Listener listener;

    public static ErrorDialogFragment newInstance(ErrorStatus status, Listener listener) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.listener = listener;
        Bundle arguments = new Bundle();
        // Both title forms are stored; at show time the text title takes precedence over the
        // resource.
        arguments.putString("extra_title", status.container.title);
        arguments.putInt("extra_title_res", status.container.titleResId);
        // displayMessage turns a null message into "", so the dialog always gets a string.
        arguments.putString("extra_message", status.container.displayMessage());
        // The action is an enum, which makes it Serializable and lets it travel in the Bundle.
        arguments.putSerializable("extra_action", status.action);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        String title = arguments.getString("extra_title");
        int titleRes = arguments.getInt("extra_title_res");
        // The resource is used only when there is no text title and its id is positive. A missing
        // or 0 id leaves the title null, so the alert shows no title.
        if (title == null && titleRes > 0) {
            title = getString(titleRes);
        }
        // Cast back from Serializable; it is final so the button's lambda can capture it.
        final ErrorStatus.Action action = (ErrorStatus.Action) arguments.getSerializable("extra_action");
        return new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(arguments.getString("extra_message"))
                .setPositiveButton(R.string.AlertButton_OK, (dialog, which) -> {
                    if (listener != null) {
                        listener.onErrorAction(action);
                    }
                })
                .create();
    }
}
