package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.LogoutInfoObj;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import session.SessionManager;
import state.LogoutState;

/**
 * Ends the session on the server (LogoutRequest), then tells the screen listening under the logout
 * id 21112 that the session has ended (2005, whatever the server answered): it cleans the session
 * up and returns to the login screen. With no screen listening, the session is cleared here.
 * LogoutState tells the screens meanwhile that a logout runs.
 */
public class LogoutService extends Service {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String baseUrl = getString(R.string.base_url);
        LogoutState.isLoggingOut = true;
        executor.execute(() -> {
            Message msg = NetworkService.run(new LogoutInfoObj(), baseUrl);
            msg.arg1 = 2005;
            SessionManager session = SessionManager.getInstance();
            LogoutState.isLoggingOut = false;
            if (session.listeners.containsKey(21112L)) {
                session.notifyNetworkEvent(21112L, msg);
                // The screen was told once; it is not told of a later logout.
                mainHandler.post(() -> SessionManager.getInstance().unregisterListener(21112L));
            } else {
                session.setLoggedIn(false);
                session.clear();
            }
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }
}
