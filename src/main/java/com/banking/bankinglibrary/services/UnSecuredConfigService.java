/*
 * Runs each download on one shared background thread. onStartCommand builds the address from two
 * string resources; the worker fetches it with a shared OkHttpClient; load copies the sections
 * named in SECTIONS and the settings. The body is stored only after it has been fully processed.
 * Each path through the worker that completes or hits a caught exception sets arg1 and sends it to
 * three listener ids before that start is stopped. load is static and keeps no state beyond
 * SECTIONS.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.BioCatchConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.DemoConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.PopIOConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.TasConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.UnSecureLoginConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.Navigation;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AlertsConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ApigeeConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.FiservZelleConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.JHAConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatusConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.PurchaseRewardsConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.QuickLinksConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.SegmintConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.utils.AppConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.activity.n_2;
import app.util.PreferenceStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import session.SessionManager;

/**
 * Fetches the pre-login configuration from the bank server, loads its sections into the app's
 * configurations (androidx.activity.n_2), its settings into the preferences and, while no one is
 * signed in, its navigation; stores it in the preferences ("unsecured_config", with
 * "lastTimeStamp" and "unsecureConfigStatus") and tells the listeners of the configuration ids:
 * arg1 2002 when loaded, else the failure status. The signed-in user's configuration is loaded the
 * same way (load).
 */
public class UnSecuredConfigService extends Service {

    /** The configuration's sections and the classes they load into. */
    static final Map<String, Class<?>> SECTIONS = new LinkedHashMap<>();

    static {
        // Keys must match the JSON member names exactly; the LinkedHashMap makes load visit the
        // sections in this insertion order.
        SECTIONS.put("fiSpecificConfiguration", FISpecificConfiguration.class);
        SECTIONS.put("loginPageConfiguration", LoginPageConfiguration.class);
        SECTIONS.put("unSecureLoginConfiguration", UnSecureLoginConfiguration.class);
        SECTIONS.put("demoConfiguration", DemoConfiguration.class);
        SECTIONS.put("tasConfiguration", TasConfiguration.class);
        SECTIONS.put("bioCatchConfiguration", BioCatchConfiguration.class);
        SECTIONS.put("popIOConfiguration", PopIOConfiguration.class);
        SECTIONS.put("quickLinksConfiguration", QuickLinksConfiguration.class);
        SECTIONS.put("accountsConfiguration", AccountsConfiguration.class);
        SECTIONS.put("transferConfiguration", TransferConfiguration.class);
        SECTIONS.put("billPayConfiguration", BillPayConfiguration.class);
        SECTIONS.put("rdcConfiguration", RDCConfiguration.class);
        SECTIONS.put("jhaConfiguration", JHAConfiguration.class);
        SECTIONS.put("fiservZelleConfiguration", FiservZelleConfiguration.class);
        SECTIONS.put("profileStatusConfiguration", ProfileStatusConfiguration.class);
        SECTIONS.put("userAccessConfiguration", UserAccessConfiguration.class);
        SECTIONS.put("apigeeConfiguration", ApigeeConfiguration.class);
        SECTIONS.put("alertsConfiguration", AlertsConfiguration.class);
        SECTIONS.put("purchaseRewardsConfiguration", PurchaseRewardsConfiguration.class);
        SECTIONS.put("segmintConfiguration", SegmintConfiguration.class);
    }

    /**
     * One client for every start, so its connection pool is reused across downloads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * A single thread runs the downloads of repeated starts one after another, never in parallel.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // base_url must end with a slash: base_url "B/" and fiid "F" give "B/unsecuredconfig/F".
        final String url = getString(R.string.base_url) + "unsecuredconfig/" + getString(R.string.fiid);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        executor.execute(() -> {
            // Each branch below fills arg1, and the same value reaches all three listeners.
            Message msg = new Message();
            // Try-with-resources closes the response and its body on every path, including the
            // caught failures.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    // An OkHttp body can be read only once, so the text is kept in config and
                    // reused for loading, navigation and storing.
                    String config = response.body().string();
                    // If load throws a caught exception, nothing is stored and arg1 becomes 2004,
                    // but sections put before the failure stay in the configurations.
                    load(config);
                    // Navigation is skipped while someone is signed in.
                    if (!SessionManager.getInstance().isLoggedIn()) {
                        // The body is parsed again, and only navigation goes through the
                        // PostConversionAdapterFactory; load uses a plain Gson.
                        NavigationManager.load(new GsonBuilder().registerTypeAdapterFactory(new PostConversionAdapterFactory()).create()
                                .fromJson(JsonParser.parseString(config).getAsJsonObject().get("navigation"), Navigation.class), true);
                    }
                    // Reached only after loading succeeded; apply writes in the background, and
                    // the timestamp is in milliseconds since the epoch.
                    prefs.edit()
                            .putString("unsecured_config", config)
                            .putLong("lastTimeStamp", System.currentTimeMillis())
                            .putBoolean("unsecureConfigStatus", true)
                            .apply();
                    msg.arg1 = 2002;
                } else {
                    // A 503 gives 2016; any other unsuccessful code gives 2008, and so does a
                    // successful response with no body, such as 200 without a body.
                    msg.arg1 = response.code() == 503 ? 2016 : 2008;
                }
            } catch (IOException | JsonParseException | IllegalStateException e) {
                // Network failures, malformed JSON and a root that is not an object, whose
                // getAsJsonObject throws IllegalStateException, all give 2004.
                msg.arg1 = 2004;
            }
            SessionManager session = SessionManager.getInstance();
            session.notifyMessage(AppConstants.UNSECURED_CONFIG_LISTENER_ID, msg);
            // Message.obtain copies msg, so each listener receives its own Message instance.
            session.notifyMessage(AppConstants.SESSION_CONFIG, Message.obtain(msg));
            session.notifyMessage(AppConstants.ACTION_UPDATE_SESSION_CONFIG, Message.obtain(msg));
            // stopSelf(startId) stops the service only if no later start has arrived, so a
            // finished earlier download does not cut off a pending one.
            stopSelf(startId);
        });
        // Not sticky: a download lost with the process is not retried by the system.
        return START_NOT_STICKY;
    }

    /**
     * Puts each section of the configuration into the app's configurations, and each of its
     * settings (flags and texts) into the preferences under its name.
     */
    public static void load(String config) {
        // Malformed text throws JsonSyntaxException, a JsonParseException, and a non-object root
        // throws IllegalStateException; both reach the caller.
        JsonObject root = JsonParser.parseString(config).getAsJsonObject();
        Gson gson = new Gson();
        for (Map.Entry<String, Class<?>> section : SECTIONS.entrySet()) {
            // An absent section is skipped, leaving whatever the configurations already held for
            // that class.
            if (root.has(section.getKey())) {
                n_2.configurations.put(section.getValue(), gson.fromJson(root.get(section.getKey()), section.getValue()));
            }
        }
        if (root.has("settings")) {
            SharedPreferences.Editor editor = PreferenceStore.preferences.edit();
            // Booleans are stored as booleans and every other primitive as a string:
            // {"a":true,"b":5} stores a as true and b as "5".
            for (Map.Entry<String, JsonElement> setting : root.getAsJsonObject("settings").entrySet()) {
                // A value that is an object, array or null makes getAsJsonPrimitive throw
                // IllegalStateException before apply, so no setting from this call is saved.
                if (setting.getValue().getAsJsonPrimitive().isBoolean()) {
                    editor.putBoolean(setting.getKey(), setting.getValue().getAsBoolean());
                } else {
                    editor.putString(setting.getKey(), setting.getValue().getAsString());
                }
            }
            // One apply writes all settings together.
            editor.apply();
        }
    }
}
