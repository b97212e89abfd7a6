package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import session.SessionManager;

/**
 * While it runs, asks every few seconds for the secure login's status: the sign-in request goes
 * out under the session's MFA state handle, AuthTokenResponseHandler stores the MFA status, and
 * each answer is sent to the listener registered under the intent's "listenerId".
 */
public class PollStatusService extends Service {

    public static final long POLL_INTERVAL_MS = 5000L;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long listenerId;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            final long id = listenerId;
            final String baseUrl = getString(R.string.base_url);
            executor.execute(() -> SessionManager.getInstance().notifyNetworkEvent(id,
                    NetworkService.run(new AuthTokenInfoObj(), baseUrl)));
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        listenerId = intent != null ? intent.getLongExtra("listenerId", -1L) : -1L;
        handler.removeCallbacks(poll);
        handler.postDelayed(poll, POLL_INTERVAL_MS);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        super.onDestroy();
    }
}
