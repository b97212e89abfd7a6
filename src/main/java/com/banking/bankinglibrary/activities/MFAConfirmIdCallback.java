/*
 * A single-method callback that hands over an MFAConfirmIdActivity once it is ready.
 */
package com.banking.bankinglibrary.activities;

public interface MFAConfirmIdCallback {
    void onMFAConfirmIdReady(MFAConfirmIdActivity result);
}
