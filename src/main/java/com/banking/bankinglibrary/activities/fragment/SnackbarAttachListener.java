/*
 * Declares one method that receives the SSOBrowserFragment a snackbar is to be attached to.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface SnackbarAttachListener {
    void attachSnackbar(SSOBrowserFragment owner);
}
