package com.banking.bankinglibrary.helper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Foreground service that keeps a live-engagement (chat) session alive; the "stop foreground"
 * action ends it when the user logs out.
 */
public class GliaService extends Service {

    public static final String ACTION_STOP_FOREGROUND = "stop foreground";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP_FOREGROUND.equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
        }
        return START_NOT_STICKY;
    }
}
