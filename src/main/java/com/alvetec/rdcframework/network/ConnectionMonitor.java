/*
 * Runs the app's calls to the deposit service over HttpURLConnection. post sends a JSON body to a
 * path under the model's server URL and parses the JSON answer. download copies a URL's body into
 * the cache directory. updateRegistration wraps post on the network executor to refresh the
 * registration status. Every connection goes through open and close, which keep activeRequests in
 * step under the instance lock, and downloaded files stay in downloads until deleteDownloads
 * removes them.
 */
package com.alvetec.rdcframework.network;

import android.content.Intent;

import com.alvetec.rdcframework.model.DepositItem;
import com.alvetec.rdcframework.model.DepositModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import deposit.DepositInfo;
import threading.AppExecutors;

/**
 * Talks to the deposit service at the model's server URL: JSON requests and file downloads, with a
 * count of the requests under way and the items whose images are being uploaded.
 */
public final class ConnectionMonitor {

    public interface CompletionCallback {
        void onSuccess();

        void onFailure(Exception e);
    }

    public interface JsonCallback {
        void onResponse(JSONObject response);

        void onFailure(Exception e);
    }

    public interface FileCallback {
        void onFileReady(File file);

        void onFailure(Exception e);
    }

    /**
     * Built on the first call to the synchronized getInstance, so concurrent first calls still
     * share one instance.
     */
    private static ConnectionMonitor instance;

    public final DepositModel config;
    public final AppExecutors executors;
    /**
     * Raised in open and lowered in close, both synchronized on this instance; volatile lets other
     * threads read the count without taking the lock.
     */
    public volatile int activeRequests;
    /** Ids of the items whose images are being uploaded. */
    public final Set<Long> uploads = ConcurrentHashMap.newKeySet();
    /** Files downloaded since the last cleanup. */
    private final Set<File> downloads = ConcurrentHashMap.newKeySet();

    private ConnectionMonitor() {
        config = DepositModel.getInstance();
        executors = AppExecutors.getInstance();
    }

    public static synchronized ConnectionMonitor getInstance() {
        if (instance == null) {
            instance = new ConnectionMonitor();
        }
        return instance;
    }

    /**
     * Looks the item up by its timestamp, so whatever adds to uploads has to add item timestamps
     * for this to report true.
     */
    public boolean isUploading(DepositItem item) {
        return uploads.contains(item.timestamp);
    }

    /** Posts the body to the path under the server URL and returns the JSON answer. */
    public JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        // The path is appended as text, so a path such as "/rdc/registration" expects a server URL
        // with no trailing slash.
        HttpURLConnection connection = open(config.serverUrl + path);
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The body is written before getResponseCode, which is the call that completes the
            // request and waits for the status.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                // The service explains a refusal in the "errorMessage" of its answer.
                String error = read(connection.getErrorStream());
                // An empty error body (read gives "" for a null stream) or one not shaped like
                // JSON yields an empty object, so a 503 with no body fails with "HTTP 503"; a body
                // starting with "{" but malformed throws JSONException instead.
                JSONObject answer = error.startsWith("{") ? new JSONObject(error) : new JSONObject();
                throw new IOException(answer.optString("errorMessage", "HTTP " + status));
            }
            // A success body that is not a JSON object throws JSONException to the caller.
            return new JSONObject(read(connection.getInputStream()));
        } finally {
            // Runs on success and on every exception after open returned, keeping activeRequests
            // balanced.
            close(connection);
        }
    }

    /** Downloads the file at the URL into the app's cache and returns it. */
    public File download(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            int status = connection.getResponseCode();
            // Any status of 400 or above fails before a file is created.
            if (status >= 400) {
                throw new IOException("HTTP " + status);
            }
            String name = fileName(url);
            // Two URLs ending in the same name write to the same cache file, the later download
            // replacing the earlier one.
            File file = new File(DepositModel.appContext.getCacheDir(), name);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            downloads.add(file);
            return file;
        } finally {
            close(connection);
        }
    }

    /**
     * Asks the deposit service for the registration status of the open account (register: also
     * accept the terms), stores it in the model, tells the deposit screen and then the callback.
     */
    public void updateRegistration(final boolean register, final CompletionCallback callback) {
        // The request runs on the network executor, so both callback methods are invoked on that
        // thread, not on the caller's.
        executors.networkExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DepositInfo info = config.registrationAccount();
                    JSONObject body = new JSONObject();
                    // With org.json, putting a null value removes the key, so without an account
                    // the body is sent as {}.
                    body.put("token", info == null ? null : info.token);
                    JSONObject answer = post(register ? "/rdc/registration" : "/rdc/registration/status", body);
                    // A missing status, or one that names no RDCRegistrationStatus constant,
                    // throws here; the catch turns it into onFailure and the model keeps its old
                    // status.
                    config.registrationStatus = DepositModel.RDCRegistrationStatus.valueOf(answer.getString("status"));
                    // setPackage limits the broadcast to receivers in this app; it goes out before
                    // onSuccess is called.
                    DepositModel.appContext.sendBroadcast(new Intent("com.alvetec.deposit.RegQueryComplete")
                            .setPackage(DepositModel.appContext.getPackageName()));
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /** Deletes the downloaded files. */
    public void deleteDownloads() {
        // The set is a ConcurrentHashMap key set, whose iterator tolerates removal during the
        // loop; each file leaves the set whether or not delete succeeds.
        for (File file : downloads) {
            file.delete();
            downloads.remove(file);
        }
    }

    private static String fileName(String url) {
        // Drops everything from the first ? or # on, then keeps the text after the last slash:
        // ".../files/stmt.pdf?v=2" gives "stmt.pdf", and a URL ending in "/" gives "" and so
        // "download".
        String path = url.replaceAll("[?#].*$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "download" : name;
    }

    private synchronized HttpURLConnection open(String url) throws IOException {
        activeRequests++;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Waits up to 30 seconds to connect and 60 seconds on each read before throwing.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        return connection;
    }

    private synchronized void close(HttpURLConnection connection) {
        activeRequests--;
        connection.disconnect();
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null when there is no error body; that case reads as an empty
        // string.
        if (in == null) {
            return "";
        }
        // The try closes the stream it was handed, so callers don't close it themselves.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
