/*
 * Timer task that reports a poll timeout to the MFA poll fragment and then cancels and clears the
 * shared static poll timer.
 */
package com.banking.bankinglibrary.activities.fragment;

import java.util.Timer;
import java.util.TimerTask;

public final class PollTimeoutTask extends TimerTask {

    public final MFAPollStatusFragment fragment;

    public PollTimeoutTask(MFAPollStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.onPollTimeout();
        // Copied to a local so the null check and the cancel use the same reference.
        Timer pollTimer = MFAPollStatusFragment.pollTimer;
        if (pollTimer != null) {
            pollTimer.cancel();
            MFAPollStatusFragment.pollTimer = null;
        }
    }
}
