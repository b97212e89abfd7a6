// Stand-in for the video-banking SDK's connection service (no video service is available): it reports itself ready,
// signs the customer in with the data the app sends, then reports the connection and the person groups to call.
package com.financialtown.ft_sdk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FT_MobileWebService extends Service {

    /** Broadcasts of the service: ready ("success"), sign-in answer ("authentication_success", "error_message"),
     * connection ("connected"), person groups ("groups": id to the group's JSON); and the app's sign-in ("info"). */
    public static final String ACTION_SERVICE_STATUS = "com.financialtown.ft_sdk.SERVICE_STATUS";
    public static final String ACTION_AUTHENTICATE = "com.financialtown.ft_sdk.AUTHENTICATE";
    public static final String ACTION_AUTHENTICATION_RESPONSE = "com.financialtown.ft_sdk.AUTHENTICATION_RESPONSE";
    public static final String ACTION_WEB_SOCKET_STATUS = "com.financialtown.ft_sdk.WEB_SOCKET_STATUS";
    public static final String ACTION_GROUPS = "com.financialtown.ft_sdk.GROUPS";

    /** The person groups of the video service (id to JSON), and the calls started, by the terms screen. */
    public static final Map<String, String> groups = new ConcurrentHashMap<>();
    public static final List<FTVideoActivityInfo> calls = new CopyOnWriteArrayList<>();

    private final BroadcastReceiver authenticate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FTAuthenticationInfo info = (FTAuthenticationInfo) intent.getSerializableExtra("info");
            boolean signedIn = info != null && !empty(info.a) && !empty(info.e) && !empty(info.k) && !empty(info.l);
            LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
            broadcasts.sendBroadcast(new Intent(ACTION_AUTHENTICATION_RESPONSE).putExtra("authentication_success", signedIn)
                    .putExtra("error_message", signedIn ? null : "The customer's name, e-mail and institution are required"));
            if (signedIn) {
                broadcasts.sendBroadcast(new Intent(ACTION_WEB_SOCKET_STATUS).putExtra("connected", true));
                broadcasts.sendBroadcast(new Intent(ACTION_GROUPS).putExtra("groups", new HashMap<>(groups)));
            }
        }
    };

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        broadcasts.unregisterReceiver(authenticate);
        broadcasts.registerReceiver(authenticate, new IntentFilter(ACTION_AUTHENTICATE));
        broadcasts.sendBroadcast(new Intent(ACTION_SERVICE_STATUS).putExtra("success", true));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authenticate);
        super.onDestroy();
    }
}
