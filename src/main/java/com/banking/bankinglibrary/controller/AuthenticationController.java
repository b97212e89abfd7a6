package com.banking.bankinglibrary.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens that IFSActivityController hosts: the activity offers them its dialogs,
 * keys, intents, timeouts and navigation before its own handling. Every hook does nothing by default.
 */
public abstract class AuthenticationController extends Fragment {

    public View rootView;

    /** The dialog this screen last asked its activity to show. */
    public int dialogId = -1;

    public void setDialogId(int id) {
        this.dialogId = id;
    }

    /** The orientation this screen asks for, -1 for the activity's default. */
    public int getFragmentOrientation() {
        return -1;
    }

    public Dialog createDialog(int id) {
        return buildDialog(id);
    }

    public Dialog buildDialog(int id) {
        return null;
    }

    public void prepareDialog(int id, Dialog dialog) {
    }

    public boolean handleSessionTimeout(int timeOutType) {
        return false;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return onKeyEvent(keyCode, event);
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /** The toolbar's logout; true when the screen handled it. */
    public boolean handleBackNavigation() {
        return false;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onReturnFromStop() {
    }

    public void refreshContent() {
    }

    public void handleNavigation() {
    }

    public boolean handleNavigation(Intent intent) {
        return false;
    }

    /** What a hosted screen asks of its activity. */
    public interface Listener {

        void onSessionTimeout(int timeOutType);

        void showDialogWithArgs(int id, Bundle args);

        void setLogoutVisibility(int visibility);
    }
}
