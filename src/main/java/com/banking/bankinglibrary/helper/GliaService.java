/*
 * Runs the foreground notification for the current live-help session. A start with the stop action
 * ends the session and the service. Any other start with a session shows the visitor code and
 * registers GliaServiceConsumer to run when the session ends.
 */
package com.banking.bankinglibrary.helper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.GliaServiceConsumer;
import com.banking.bankinglibrary.utils.Utils;

import screensharing.LiveHelpSession;

/**
 * Foreground service that keeps a live-engagement (chat) session alive until the session ends;
 * the "stop foreground" action ends it when the user logs out.
 */
public class GliaService extends Service {

    public static final String ACTION_STOP_FOREGROUND = "stop foreground";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LiveHelpSession session = LiveHelpSession.current;
        // A null intent skips the stop branch. The stop branch ends the session only when one
        // exists, but always stops the service.
        if (intent != null && ACTION_STOP_FOREGROUND.equals(intent.getAction())) {
            if (session != null) {
                session.end();
            }
            stopForeground(true);
            stopSelf();
        } else if (session != null) {
            // The notification shows the session's visitor code, using R.id.visitor_code as its
            // id. Without a session and without the stop action, nothing is done.
            startForeground(R.id.visitor_code, new NotificationCompat.Builder(this, Utils.getString(R.string.notification_channel_id))
                    .setSmallIcon(R.drawable.fi_icon_notification)
                    .setContentTitle(Utils.getString(R.string.glia_visitor_code_title))
                    .setContentText(session.visitorCode)
                    .build());
            session.onEnd(new GliaServiceConsumer(this));
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }
}
