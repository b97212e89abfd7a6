package com.alvetec.rdcframework.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the keyboard of an input field when "Back" is released while it is shown.
 */
public final class InputPanel {

    public interface BackKeyListener extends RDCEditText.KeyImeListener {
        /** The field whose keyboard is closed. */
        View getOwner();
    }

    /** Hides the keyboard and takes the focus off the field. */
    public static void handleBackKey(View owner) {
        InputMethodManager imm = (InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.getWindowToken(), 0);
        owner.clearFocus();
    }
}
