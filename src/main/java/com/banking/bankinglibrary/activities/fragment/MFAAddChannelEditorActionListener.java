/*
 * Editor-action handler for MFAAddChannelFragment that hides the soft keyboard for the fragment's
 * input view.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class MFAAddChannelEditorActionListener implements TextView.OnEditorActionListener {
    public final MFAAddChannelFragment fragment;

    public MFAAddChannelEditorActionListener(MFAAddChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        MFAAddChannelFragment fragment = this.fragment;

        try {
            // On the normal path, only an event whose key code is 66 hides the keyboard; any other
            // key code leaves the keyboard open.
            if (keyEvent.getKeyCode() == 66) {
                boolean flag = MFAAddChannelFragment.staticFlag;
                Object service = fragment.getSystemService("input_method");
                ((InputMethodManager) service).hideSoftInputFromWindow(fragment.inputView.getWindowToken(), 0);
            }
        } catch (Exception unused) {
            // A missing key event also ends up here and still hides the keyboard
            boolean flag = MFAAddChannelFragment.staticFlag;
            Object service = fragment.getSystemService("input_method");
            ((InputMethodManager) service).hideSoftInputFromWindow(fragment.inputView.getWindowToken(), 0);
        }

        // Returning false leaves the action unconsumed, so the text view's default handling for it
        // still runs.
        return false;
    }
}
