package com.alvetec.rdcframework.activities;

import android.view.View;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.network.ConnectionMonitor;
import threading.AppExecutors;

/**
 * After a registration status request completes or fails, posts one Runnable that closes any open
 * progress dialog and branches on the ordinal of the model's registration status. Ordinal 2
 * finishes the activity. Ordinal 3 refreshes the options menu and shows the pending-registration
 * message. Any other value only hides the bottom bar, which is hidden after every branch.
 */
public final class RegistrationStatusListener implements ConnectionMonitor.CompletionCallback {
    public final RegistrationActivity activity;
    public final Runnable afterResult;
    public RegistrationStatusListener(RegistrationActivity activity) {
        this.activity = activity;
        this.afterResult = new Runnable() {
            @Override
            public final void run() {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }

                // Branches on the position of the registration status in its enum
                int status = activity.depositModel.registrationStatus.ordinal();
                // Ordinals follow declaration order in the enum, so reordering its constants
                // changes which branch runs.
                if (status != 2) {
                    if (status == 3) {
                        activity.activity.invalidateOptionsMenu();
                        String pendingMessage = activity.getResources().getString(R.string.rdc_deposit_reg_pending);
                        activity.loadHtmlContent(pendingMessage);
                        activity.bottomBar.setVisibility(View.GONE);
                    }
                } else {
                    activity.finish();
                }

                // Runs after every branch, including after finish and after the pending branch
                // already hid the bar.
                activity.bottomBar.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public final void onSuccess() {
        AppExecutors.getInstance().executor.execute(this.afterResult);
    }

    @Override
    public final void onFailure(Exception e) {
        // On failure the branch still uses whatever status the model currently holds.
        AppExecutors.getInstance().executor.execute(this.afterResult);
    }
}
