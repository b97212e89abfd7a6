package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.notifications.ns.NSCoordinator;
import com.banking.bankinglibrary.utils.Utils;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obvora.internal.features.inapp.entities.PulsateBigInApp;

import java.util.List;

/**
 * One runnable that runs a different task depending on mode; target and argument must match the
 * types that mode casts them to.
 */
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
                // An empty or missing extra falls back to the fragment's locked-user message.
                String msg = TextUtils.isEmpty(toomanyAtt) ? fragment.lockedUserMessage() : toomanyAtt;

                fragment.showErrorDialog(msg, 0, Utils.getString(R.string.unlock_login_label));
                break;
            }
            case 1:
                NSCoordinator.PendingTask callback = (NSCoordinator.PendingTask) this.target;
                Runnable runnable = (Runnable) this.argument;

                // finish runs even if the task throws, so the pending task is always released.
                try {
                    runnable.run();
                } finally {
                    callback.finish();
                }
                break;
            case 2:
                // Mode 2 passes the completion source to a FirebaseMessaging static helper.
                FirebaseMessaging.i(((FirebaseMessaging) this.target), (TaskCompletionSource) this.argument);
                break;
            default:
                // Any mode above 2 passes the list to a PulsateBigInApp static helper.
                PulsateBigInApp.d((PulsateBigInApp) this.target, (List) this.argument);
        }
    }
}
