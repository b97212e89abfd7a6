// Stand-in for the video-banking SDK's connection service: there is no video service to connect to.
package com.financialtown.ft_sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FT_MobileWebService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
