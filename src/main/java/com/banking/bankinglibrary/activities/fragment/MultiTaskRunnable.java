/*
 * Packs two deferred jobs into one Runnable chosen by mode. Mode 0 shows a locked-user error on a
 * LoginFragment using an Intent, and mode 1 runs a Runnable and then finishes an NSCoordinator
 * pending task. target and argument must have the types the mode casts to, or run throws
 * ClassCastException; any other mode does nothing.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.notifications.ns.NSCoordinator;
import com.banking.bankinglibrary.utils.Utils;

public final class MultiTaskRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int mode;

    public MultiTaskRunnable(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                LoginFragment fragment = (LoginFragment) this.target;
                Intent intent = (Intent) this.argument;

                String toomanyAtt = intent.getStringExtra("too_many_attempts_error");
                // An empty or missing too_many_attempts_error extra falls back to the fragment's
                // locked-user message.
                String msg = TextUtils.isEmpty(toomanyAtt) ? fragment.lockedUserMessage() : toomanyAtt;

                fragment.showErrorDialog(msg, 0, Utils.getString(R.string.unlock_login_label));
                break;
            }
            case 1:
                NSCoordinator.PendingTask callback = (NSCoordinator.PendingTask) this.target;
                Runnable runnable = (Runnable) this.argument;

                // The finally block runs finish even when the runnable throws; the exception still
                // propagates afterwards.
                try {
                    runnable.run();
                } finally {
                    callback.finish();
                }
                break;
        }
    }
}
