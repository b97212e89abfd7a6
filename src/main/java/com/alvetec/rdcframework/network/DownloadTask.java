package com.alvetec.rdcframework.network;

import android.util.Log;

import java.io.File;

/**
 * Downloads a file of the deposit service and hands it, or the download's failure, to the callback.
 */
public final class DownloadTask implements Runnable {
    public final ConnectionMonitor monitor;
    public final String url;
    public final ConnectionMonitor.FileCallback callback;

    public DownloadTask(ConnectionMonitor monitor, String url, ConnectionMonitor.FileCallback callback) {
        this.monitor = monitor;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            File file = monitor.download(url);
            callback.onFileReady(file);
        } catch (Exception e) {
            Log.w("RDCFramework", e.toString());
            callback.onFailure(e);
        }
    }
}
