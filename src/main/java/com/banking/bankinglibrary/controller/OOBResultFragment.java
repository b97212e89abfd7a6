package com.banking.bankinglibrary.controller;

import android.content.Intent;

import com.banking.bankinglibrary.p2p.P2POOBNotificationEnum;

/**
 * A payment screen that is told how the out-of-band verification ended; it returns whether it handled the result.
 */
public interface OOBResultFragment {

    boolean onOobResult(P2POOBNotificationEnum notification, Intent data);

    boolean onOobError(Intent data);
}
