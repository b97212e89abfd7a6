/*
 * Keeps a submit button and a mismatch error in step with two password fields as the user types.
 * It leaves for the login screen when the session layer delivers the message that ends the change.
 * Both fields carry a PasswordResetSubmitStateWatcher, which calls onPasswordChanged on every
 * edit. The button state and the mismatch error are recomputed from both fields each time, so
 * neither check keeps state of its own.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.utils.Utils;

/**
 * New password and its confirmation; the change is sent once both match, and a changed password
 * sends the user back to the login screen to sign in with it.
 */
public class PasswordResetFragment extends SessionFragment {

    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public Button submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = wrapLayoutInflater(inflater).inflate(R.layout.password_reset_fragment, container, false);
        passwordInput = view.findViewById(R.id.password_reset_new);
        confirmPasswordInput = view.findViewById(R.id.password_reset_confirm);
        submitButton = view.findViewById(R.id.password_reset_submit);
        passwordInput.addTextChangedListener(new PasswordResetTextWatcher(this));
        passwordInput.addTextChangedListener(new PasswordResetSubmitStateWatcher(this));
        confirmPasswordInput.addTextChangedListener(new PasswordResetWatcher(this));
        confirmPasswordInput.addTextChangedListener(new PasswordResetSubmitStateWatcher(this));
        submitButton.setOnClickListener(new PasswordResetSubmitListener(this));
        return view;
    }

    public final void onPasswordTextChanged(CharSequence password) {
        showMismatch(password, confirmPasswordInput.getText());
    }

    public final void onConfirmPasswordTextChanged(CharSequence confirmation) {
        showMismatch(passwordInput.getText(), confirmation);
    }

    /** Submit is possible only with two equal, non-empty entries. */
    public final void onPasswordChanged() {
        String password = passwordInput.getText().toString();
        // No trimming is done, so "abc " and "abc" differ and keep the button off. Two empty
        // fields also keep it off.
        submitButton.setEnabled(!TextUtils.isEmpty(password) && password.equals(confirmPasswordInput.getText().toString()));
    }

    private void showMismatch(CharSequence password, CharSequence confirmation) {
        // The error appears only once the confirmation has text. With password "abc", an empty
        // confirmation clears it, "ab" shows it and "abc" clears it again. TextUtils.equals
        // compares characters, so an Editable and another CharSequence with equal text match.
        if (confirmation.length() > 0 && !TextUtils.equals(password, confirmation)) {
            confirmPasswordInput.setError(Utils.getString(R.string.password_reset_mismatch));
        } else {
            confirmPasswordInput.setError(null);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // A message whose arg1 is 2002 ends this screen; every other message goes to
        // SessionFragment's handling.
        if (msg.arg1 == 2002) {
            dismissCurrentDialog();
            // FLAG_ACTIVITY_CLEAR_TOP clears the activities above a LoginActivity already in the
            // task. Finishing the host activity keeps back from returning to this form.
            startActivity(new Intent(appContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            requireActivity().finish();
        } else {
            super.dispatchMessage(msg);
        }
    }
}
