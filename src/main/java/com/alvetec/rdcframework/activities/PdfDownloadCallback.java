/*
 * Handles the server reply to a PDF request made from the deposit history adapter. On a reply it
 * posts the dismiss task, reads the "URL" field and queues a DownloadTask on the ConnectionMonitor
 * network executor. When the file is ready, it opens the file through a FileProvider URI in an app
 * that views PDFs. If the request fails, the URL cannot be read or the download fails, an
 * ErrorDialogRunnable is posted to the AppExecutors executor; if no app can view PDFs, a toast is
 * shown instead.
 */
package com.alvetec.rdcframework.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.network.ConnectionMonitor;
import com.alvetec.rdcframework.network.DownloadTask;
import threading.AppExecutors;
import app.deposit.ui.ErrorDialogRunnable;

import java.io.File;

import org.json.JSONObject;

/**
 * Callback from {@link ConnectionMonitor.JsonCallback} specialized for handling responses for a
 * request to retrieve a PDF file.
 */
public final class PdfDownloadCallback implements ConnectionMonitor.JsonCallback {

    public final DepositHistoryActivity.HistoryAdapter adapter;
    /**
     * Holds the dismiss task from the constructor; both callbacks post it first, so the loading
     * dialog closes whatever the outcome.
     */
    public final Runnable refreshTask;

    public PdfDownloadCallback(DepositHistoryActivity.HistoryAdapter adapter, DismissDialogTask dismissDialogTask) {
        this.adapter = adapter;
        this.refreshTask = dismissDialogTask;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // The loading dialog is dismissed before parsing, so a missing "URL" key logs a stack
        // trace and shows an error dialog to the user.
        AppExecutors.getInstance().executor.execute(refreshTask);
        try {
            String url = response.getString("URL");
            ConnectionMonitor monitor = ConnectionMonitor.getInstance();
            ConnectionMonitor.FileCallback fileCallback = new ConnectionMonitor.FileCallback() {
                @Override
                final public void onFileReady(File file) {
                    try {
                        // The authority is the package name followed by ".RDCFileProvider" and
                        // must match a FileProvider declared in the manifest, or getUriForFile
                        // throws.
                        Uri uri = FileProvider.getUriForFile(adapter.activity, String.format("%s.RDCFileProvider", adapter.activity.getPackageName()), file);
                        // Navigate to a PDF app to view the document.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/pdf");
                        // The read grant lets the viewer app open the content URI, which it could
                        // not read otherwise.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        adapter.activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppExecutors.getInstance().executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.rdc_no_pdf_viewer), Toast.LENGTH_LONG).show();
                            }});

                    }
                }

                @Override
                final public void onFailure(Exception exception) {
                    // Download failures show only the exception message in the error dialog.
                    AppExecutors.getInstance().executor.execute(new ErrorDialogRunnable(adapter.activity, exception.getMessage()));
                }
            };
            if (monitor.config.debug) {
                Log.d("RDCFramework", String.format("NetworkQueue: getPDF %s", url));
            }
            // The download runs on the network executor, and its outcome reaches fileCallback.
            monitor.executors.networkExecutor.execute(new DownloadTask(monitor, url, fileCallback));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppExecutors.getInstance().executor.execute(new ErrorDialogRunnable(adapter.activity, ex.getMessage()));
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        // A failed request closes the dialog, logs a warning and shows the exception message.
        AppExecutors.getInstance().executor.execute(refreshTask);
        Log.w("RDCFramework", exception.toString());
        DepositHistoryActivity activity =  adapter.activity;
        AppExecutors.getInstance().executor.execute(new ErrorDialogRunnable(activity, exception.getMessage()));
    }
}
