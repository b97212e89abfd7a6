package com.banking.bankinglibrary.controller;

/**
 * A screen that shows a service error in a dialog with the given title, button and icon.
 */
public interface ErrorReportingFragment {

    void showErrorDialog(String message, int titleResId, int buttonResId, int iconResId);
}
