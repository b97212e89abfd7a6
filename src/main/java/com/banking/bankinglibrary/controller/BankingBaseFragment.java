package com.banking.bankinglibrary.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.banking.bankinglibrary.p2p.P2POOBNotificationEnum;

/**
 * Base of the person-to-person screens: the back key asks the screen first, and the results of
 * the actions a screen starts come back to onActionResult, and the end of an out-of-band check to onOobResult.
 */
public abstract class BankingBaseFragment extends SessionFragment implements OOBResultFragment {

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

    /** The action bar's header style; 0 is the standard header. */
    public void setHeaderMode(int mode) {
        getIFSActivity().actionBarWrapper.setNavigationMode(mode);
    }

    @Override
    public boolean onOobResult(P2POOBNotificationEnum notification, Intent data) {
        return false;
    }

    @Override
    public boolean onOobError(Intent data) {
        return false;
    }
}
