package com.banking.bankinglibrary.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import session.SessionManager;

/**
 * Screen base that reaches its host activity: intent, window, services, dialogs by id (shown
 * through the host's dialog handling with this screen as the caller) and the network results,
 * which go to dispatchMessage.
 */
public abstract class BaseFragment extends AuthenticationController {

    public static boolean isSessionActive() {
        return SessionManager.getInstance().isLoggedIn();
    }

    public Intent hostIntent() {
        return requireActivity().getIntent();
    }

    public Context hostContext() {
        return requireActivity();
    }

    public Window hostWindow() {
        return requireActivity().getWindow();
    }

    public Object systemService(String name) {
        return requireActivity().getSystemService(name);
    }

    public void startHostService(Intent intent) {
        requireActivity().startService(intent);
    }

    public void finishScreen() {
        requireActivity().finish();
    }

    public void displayDialog(int id) {
        if (getActivity() instanceof Listener) {
            Bundle args = new Bundle();
            args.putString("Caller Fragment", getClass().getName());
            ((Listener) getActivity()).showDialogWithArgs(id, args);
        }
    }

    public void removeDialog(int id) {
        if (getActivity() != null && id != -1) {
            getActivity().removeDialog(id);
        }
    }

    public void onNetworkEvent(Message message) {
        dispatchMessage(message);
    }

    public void dispatchMessage(Message message) {
    }

    /** A forced logout (the session timed out while the screen was away) ends the session as a timeout does. */
    public void onForceLogout() {
        handleSessionTimeout(1);
    }

    public void dismissCurrentDialog() {
    }

    public void clearState() {
    }

    /** True when the intent must not go ahead. */
    public boolean checkBillPayAvailability(Intent intent) {
        return false;
    }
}
