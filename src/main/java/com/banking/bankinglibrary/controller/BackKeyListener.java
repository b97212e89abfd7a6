package com.banking.bankinglibrary.controller;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the back key from closing a screen's dialog: the dialog is left only through its buttons.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
