package com.banking.bankinglibrary.controller;

import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Base of the person-to-person screens: the back key asks the screen first, and the results of
 * the actions a screen starts come back to onActionResult.
 */
public abstract class BankingBaseFragment extends SessionFragment {

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && handleBackPress()) {
            return true;
        }
        return super.onKeyEvent(keyCode, event);
    }

    /** True when the screen dealt with back itself; false lets the default back handling go on. */
    public boolean handleBackPress() {
        return handleBackPressed();
    }

    public boolean handleBackPressed() {
        return false;
    }

    public void onActionResult(int requestCode, Bundle resultData) {
    }
}
