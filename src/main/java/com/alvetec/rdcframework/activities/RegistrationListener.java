/*
 * Treats success and failure of a registration request alike. Both post the same afterResult
 * Runnable to the AppExecutors executor. That Runnable closes the activity's progress dialog if
 * one is open and then loads the deposit terms into the page.
 */
package com.alvetec.rdcframework.activities;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.network.ConnectionMonitor;
import threading.AppExecutors;

/**
 * Completion callback that dismisses the progress dialog and shows the registration page.
 */
public final class RegistrationListener implements ConnectionMonitor.CompletionCallback {
    public final RegistrationActivity activity;
    public final Runnable afterResult;

    public RegistrationListener(RegistrationActivity activity) {
        this.activity = activity;
        this.afterResult = new Runnable() {
            @Override
            public final void run() {
                RegistrationListener listener = RegistrationListener.this;
                try {
                    // The field is cleared after dismissal so a later run skips it. Any exception
                    // from dismiss is swallowed, so the terms still load.
                    if (listener.activity.progressDialog != null) {
                        listener.activity.progressDialog.dismiss();
                        listener.activity.progressDialog = null;
                    }
                } catch (Exception e) {
                    // ignored
                }
                listener.activity.loadHtmlContent(listener.activity.getResources().getString(R.string.rdc_deposit_terms));
            }
        };
    }

    @Override
    public final void onSuccess() {
        AppExecutors.getInstance().executor.execute(this.afterResult);
    }

    @Override
    public final void onFailure(Exception e) {
        // The exception is not reported; failure shows the terms exactly as success does.
        AppExecutors.getInstance().executor.execute(this.afterResult);
    }
}
