/*
 * Receives the MFAAddChannelActivity once, from MFAAddChannelActivityBase.inject(), when its
 * context first becomes available.
 */
package com.banking.bankinglibrary.activities;

public interface MFAAddChannelCallback {
    void onMFAAddChannelReady(MFAAddChannelActivity result);
}
