package com.banking.bankinglibrary.controller;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;

import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;

/**
 * Base of the check deposit screens. It holds the state of the check being deposited (the
 * captured images of both sides, 1001 front and 1002 back, and the processing flags), and turns
 * the session fragment's results into the deposit steps: a finished request goes to
 * onRequestSucceeded, an error to handleError and then showResponseError.
 */
public abstract class ActivityConfig extends SessionFragment {

    /** Whether captured images are processed on the device (Vertifi) rather than by the server. */
    public static boolean isVertify;
    public static boolean doEvaluation = true;
    public static boolean doUpload = true;
    public static boolean isAmountReset;
    public static boolean isDemoMode;

    public static Bitmap frontCheckImage;
    public static Bitmap backCheckImage;
    public static byte[] frontImageData;
    public static byte[] backImageData;
    public static byte[] frontAdditionalImageData;
    public static byte[] backAdditionalImageData;

    public static Bitmap getCheckImage(int checkSide) {
        return checkSide == 1002 ? backCheckImage : frontCheckImage;
    }

    public static void releaseCheckImage(int checkSide) {
        Bitmap image = getCheckImage(checkSide);
        if (image != null) {
            image.recycle();
        }
        if (checkSide == 1002) {
            backCheckImage = null;
        } else {
            frontCheckImage = null;
        }
    }

    public static void releaseImageData(int checkSide) {
        if (checkSide == 1002) {
            backImageData = null;
            backAdditionalImageData = null;
        } else {
            frontImageData = null;
            frontAdditionalImageData = null;
        }
    }

    @Override
    public void dispatchMessage(Message message) {
        onMessage(message);
    }

    public void onMessage(Message message) {
        super.dispatchMessage(message);
    }

    @Override
    public void onPendingRetry() {
        onRequestSucceeded();
    }

    public void onRequestSucceeded() {
    }

    @Override
    public void handleError(int title, String errorMessage) {
        handleError();
        showResponseError(title, errorMessage);
    }

    /** The screen's own handling of a failed request, before the error is shown. */
    public boolean handleError() {
        return false;
    }

    public void showResponseError(int title, String errorMessage) {
        super.handleError(title, errorMessage);
    }

    public void onDataLoaded() {
    }

    /** Ends the loading state (the loading dialog is dismissed when asked) and goes on as the request succeeded. */
    public void completeLoading(boolean dismissLoading) {
        handleReset(dismissLoading);
    }

    public void showDialogById(int dialogId) {
        displayDialog(dialogId);
    }

    /** The form the shared click listeners use to open one of these screens' dialogs. */
    public void sendRequest(int dialogId) {
        showDialogById(dialogId);
    }

    /** Closes the open dialog before a dialog button's action runs. */
    public void H0() {
        dismissCurrentDialog();
    }

    /** A dialog's "start over" button. */
    public void handleDialogClick() {
        startOver();
    }

    @Override
    public void prepareDialog(int id, Dialog dialog) {
        super.prepareDialog(id, dialog);
        dialog.setOnKeyListener((d, keyCode, event) -> onDialogKey(id, event));
    }

    public boolean onDialogKey(int dialogId, android.view.KeyEvent event) {
        return false;
    }

    @Override
    public boolean handleBackNavigation() {
        onBackNavigation();
        return super.handleBackNavigation();
    }

    public void onBackNavigation() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        handleNewIntent(intent);
    }

    /** A capture or review screen returned to this one with its result. */
    public void handleNewIntent(Intent intent) {
    }

    /** Leaving the deposit drops the check being deposited. */
    public void handleBack() {
        clearData();
    }

    public void clearData() {
    }

    /** Begins the deposit again on a fresh screen. */
    public void startOver() {
        Intent intent = requireActivity().getIntent();
        finishScreen();
        startActivity(intent);
    }

    public void closeScreen() {
        finishScreen();
    }

    public void setHeaderMode(int mode) {
        getIFSActivity().actionBarWrapper.setNavigationMode(mode);
    }

    public void submitRequest(BaseInfoObj infoObj) {
        submitRequest(infoObj, true);
    }

    public void submitRequest(BaseInfoObj infoObj, boolean showLoading) {
        sendRequestOptionalLoading(infoObj, !showLoading);
    }

    public void showAlert(int messageRes, int titleRes) {
        showErrorMessage(messageRes, titleRes);
    }

    public void showAlertMessage(int titleRes, String message) {
        showErrorDialog(titleRes, message);
    }
}
