/*
 * A single-method callback that hands over an MFAPollStatusActivity once it is ready.
 */
package com.banking.bankinglibrary.activities;

public interface MFAPollStatusCallback {
    void onMFAPollStatusReady(MFAPollStatusActivity result);
}
