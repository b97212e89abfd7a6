package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.LogoutInfoObj;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import session.SessionManager;
import state.LogoutState;

/**
 * Ends the session on the server (LogoutRequest), then clears the session and tells the
 * listener of the logout id 21112. LogoutState tells the screens meanwhile that a logout runs.
 */
public class LogoutService extends Service {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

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
            SessionManager session = SessionManager.getInstance();
            session.setLoggedIn(false);
            session.clear();
            LogoutState.isLoggingOut = false;
            SessionManager.getInstance().notifyNetworkEvent(21112L, msg);
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }
}
