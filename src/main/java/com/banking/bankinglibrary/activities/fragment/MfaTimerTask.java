package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;

import java.util.TimerTask;

/**
 * Closes the "sending again" progress after its time, then cancels and clears the shared resend
 * timer, so the next resend schedules a new one.
 */
public final class MfaTimerTask extends TimerTask {

    public final MFAPollStatusFragment fragment;

    public MfaTimerTask(MFAPollStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(fragment::dismissCurrentDialog);
        }
        if (MFAPollStatusFragment.resendTimer != null) {
            MFAPollStatusFragment.resendTimer.cancel();
            MFAPollStatusFragment.resendTimer = null;
        }
    }
}
