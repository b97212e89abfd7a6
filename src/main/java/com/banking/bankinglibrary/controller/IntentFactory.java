package com.banking.bankinglibrary.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;
import com.banking.bankinglibrary.model.request.beans.ClientCredentialInfoObj;

import session.SessionManager;

/**
 * Base of the login screens: sends the login requests, receives their results in handleResponse,
 * hands a finished step to onServiceRetry, and offers the dialogs and host helpers the login
 * screens use. pendingIntents holds the screens to open once the user has logged in.
 */
public abstract class IntentFactory extends SessionFragment {

    public static final List<Intent> pendingIntents = new ArrayList<>();

    /** The login screen, on top of a cleared task. */
    public static Intent createLogIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public Context activityContext;
    /** A screen to open once the current error is dealt with. */
    public Intent pendingIntent;
    /** Whether the host still shows its start-up logo, during which no navigation happens. */
    public boolean logoVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityContext = context;
    }

    @Override
    public void onNetworkEvent(Message message) {
        handleResponse(message);
    }

    /** A login request's result; by default routed like any other result. */
    public void handleResponse(Message message) {
        dispatchMessage(message);
    }

    /** A finished step of the login (result 2002) continues the login. */
    @Override
    public void onPendingRetry() {
        onServiceRetry();
    }

    public void onServiceRetry() {
    }

    public boolean onCancelLogin() {
        return false;
    }

    public void updateLoginUi() {
    }

    public void authenticate(AuthTokenInfoObj authTokenInfoObj) {
        SessionManager.getInstance().loginState = -1;
        sendRequestWithLoading(authTokenInfoObj);
    }

    public void submitCredentials(ClientCredentialInfoObj credentials, boolean showLoading) {
        sendRequestOptionalLoading(credentials, !showLoading);
    }

    /** The login state is forgotten. */
    public void clearLoginState() {
        SessionManager.getInstance().loginState = -1;
        SessionManager.getInstance().setAuthenticated(false);
    }

    public void resetSessionBase() {
        dismissCurrentDialog();
    }

    /** Ends the half-done login: its state, tokens and data. */
    public void resetSession() {
        clearLoginState();
        SessionManager.getInstance().clear();
        updateLoginUi();
    }

    public boolean isLogoVisible() {
        return logoVisible;
    }

    public boolean isBillPayScreen() {
        return getIFSActivity().isBillPayScreen();
    }

    public Context getScreenContext() {
        return requireActivity();
    }

    public Intent currentIntent() {
        return requireActivity().getIntent();
    }

    public Intent getActivityIntent() {
        return requireActivity().getIntent();
    }

    public Window getHostWindow() {
        return requireActivity().getWindow();
    }

    public void startService(Intent intent) {
        startHostService(intent);
    }

    public void finishActivity() {
        finishScreen();
    }

    public LayoutInflater getThemedInflater(LayoutInflater inflater) {
        return wrapLayoutInflater(inflater);
    }

    public void setMenuEnabled(boolean enabled) {
        setMenuVisibility(enabled);
    }

    public void hideLoading() {
        dismissCurrentDialog();
    }

    public void dismissProgressDialog() {
        dismissCurrentDialog();
    }

    public void showDialog(int id) {
        displayDialog(id);
    }

    public void showDialogWithId(int id) {
        displayDialog(id);
    }

    /** The update dialogs (1005, 1006) for an app or OS update error. */
    public void handleLoginErrorAction(int dialogId) {
        dismissCurrentDialog();
        displayDialog(dialogId);
    }

    public String getLoginErrorMessage(String errorCode) {
        return resolveErrorMessage(errorCode);
    }

    public void showAlert(int messageRes, int titleRes) {
        showErrorMessage(messageRes, titleRes);
    }

    public void showAlertMessage(int titleRes, String message) {
        showErrorDialog(titleRes, message);
    }

    public void showAlertWithButton(int titleRes, int buttonRes, String message) {
        dismissCurrentDialog();
        new AlertDialog.Builder(requireActivity())
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(buttonRes, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
