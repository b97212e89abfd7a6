/*
 * Reads the Parcelable request list from the start intent, sorts it by ascending priority and runs
 * it on one shared background thread through NetworkService.run. Each result is posted to the main
 * thread for the session's billPayStartupListener. A failure stops both the loop and the service.
 * A clean run ends with a made-up success message whose arg2 is 1000.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import session.SessionManager;

/**
 * Runs the bill pay start-up requests ("key_requests") one after another in order of priority and
 * reports each result to the session's billPayStartupListener; once all have succeeded it reports
 * request type 1000, which ends start-up. The first failure ends the run.
 */
public class BillPayStartupService extends Service {

    /**
     * A single thread for every start, so a second batch waits until the first finishes instead of
     * running alongside it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing extra gives an empty list, so the run reports only the final
        // success of type 1000.
        ArrayList<Parcelable> extras = intent != null ? intent.getParcelableArrayListExtra("key_requests") : null;
        final List<BillPayBaseInfoObj> requests = new ArrayList<>();
        if (extras != null) {
            for (Parcelable extra : extras) {
                requests.add((BillPayBaseInfoObj) extra);
            }
        }
        // Lowest priority value first; Collections.sort is stable, so equal priorities keep their
        // order from the intent.
        Collections.sort(requests, new Comparator<BillPayBaseInfoObj>() {
            @Override
            public int compare(BillPayBaseInfoObj a, BillPayBaseInfoObj b) {
                return Integer.compare(a.getPriority(), b.getPriority());
            }
        });
        final String baseUrl = getString(R.string.base_url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (BillPayBaseInfoObj info : requests) {
                    Message msg = NetworkService.run(info, baseUrl);
                    report(msg);
                    if (msg.arg1 != NetworkEventListener.Status.SUCCESS.code) {
                        // stopSelf(startId) stops the service only if no later start has arrived
                        // since this one.
                        stopSelf(startId);
                        return;
                    }
                }
                Message done = new Message();
                done.arg1 = NetworkEventListener.Status.SUCCESS.code;
                done.arg2 = 1000;
                report(done);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    static void report(final Message msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the message is delivered, not when it is posted.
                // Whoever is set then receives it; with none, the message is dropped.
                NetworkEventListener listener = SessionManager.getInstance().billPayStartupListener;
                if (listener != null) {
                    listener.onNetworkEvent(msg);
                }
            }
        });
    }
}
