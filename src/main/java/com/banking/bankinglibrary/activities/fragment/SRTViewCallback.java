/*
 * Callback that receives the SRT view fragment when its result is delivered.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface SRTViewCallback {
    void onSRTViewResult(SRTViewFragment fragment);
}
