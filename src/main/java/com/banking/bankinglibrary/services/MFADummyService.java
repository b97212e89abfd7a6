package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Placeholder service kept running while an MFA challenge is open; KEY_KILL_SERVICE stops it.
 */
public class MFADummyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getBooleanExtra("KEY_KILL_SERVICE", false)) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }
}
