/*
 * Launch screen that resets web and session state, records install or upgrade status and sets up
 * analytics, then forwards to LoginActivity. onCreate does the setup and calls startBootstrap,
 * which registers the activity as the unsecured-config listener and starts UnSecuredConfigService.
 * Launch then runs through continueLaunch, reached from a config callback via onMessage or from a
 * delayed handler message. It holds each attempt until three seconds after startTime, and the
 * navigated flag makes later attempts do nothing. Back or home cancels queued timer messages and
 * closes the screen.
 */
package com.banking.bankinglibrary.activities;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import com.adobe.adms.measurement.ADMS_MeasurementBase;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.services.UnSecuredConfigService;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.AppLaunchState;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.exceptions.AppPropertyException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.intuit.security.SecureVaultException;
import com.obvora.internal.features.debug.PulsateDebugLogger;

import java.io.File;

import app.core.DeviceFeatures;
import app.util.PreferenceStore;
import app.core.PrefsStore;
import app.core.RemindLaterCounts;
import app.core.RootDetector;
import app.core.SessionConfig;
import inflation.LayoutFactory;
import linksession.LinkSessionHelper;
import measurement.MeasurementHelper;
import messaging.MessageCallbacks;
import vault.SecureStore;
import session.SessionManager;
import tracking.AnalyticsTracker;
import vault.VaultCleaner;

public class SplashActivity extends IFSActivityController implements MessageCallbacks, NetworkEventListener {
    /**
     * The what value of every timer message sent through handler, so removeMessages(0) cancels
     * them all.
     */
    public static final int MSG_LAUNCH = 0;
    /**
     * Session singleton, used here only to set or clear this activity as the unsecured-config
     * listener.
     */
    public final SessionManager configManager = SessionManager.getInstance();
    /**
     * Set by goToLogin after LoginActivity is started; continueLaunch checks it so no second
     * navigation happens.
     */
    public boolean navigated;
    /**
     * Wall-clock time at the end of onCreate; continueLaunch measures the three-second minimum
     * from it.
     */
    public long startTime;

    @Override
    public final void applyTheme() {
    }

    @Override
    public final int getScreenType() {
        return 7;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Key codes 4 and 3 are KEYCODE_BACK and KEYCODE_HOME. Either one removes queued timer
        // messages, so none fires after the screen closes, then finishes and consumes the event.
        if (event.getKeyCode() == 4 || event.getKeyCode() == 3) {
            this.handler.removeMessages(0);
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean result1;
        super.onCreate(savedInstanceState);
        Application application1 = getApplication();
        // When a link session exists, all debug logger flags are switched off before the session
        // helper is initialised, started and registered.
        if (LinkSessionHelper.getSession(application1) != null) {
            PulsateDebugLogger.LOG_PULSATE = false;
            PulsateDebugLogger.LOG_PULSATE_MANAGER = false;
            PulsateDebugLogger.LOG_PULSATE_USER_MANAGER = false;
            PulsateDebugLogger.LOG_PULSATE_ANALYTICS_MANAGER = false;
            PulsateDebugLogger.LOG_PULSATE_NEW_RELIC = false;
            PulsateDebugLogger.LOG_SESSION_MANAGER = false;
            PulsateDebugLogger.LOG_PULSATE_LIFECYCLE_MANAGER = false;
            PulsateDebugLogger.LOG_ROOM = false;
            PulsateDebugLogger.LOG_PULSATE_DATA_MANAGER = false;
            PulsateDebugLogger.LOG_PULSATE_FCM_MANAGER = false;
            PulsateDebugLogger.LOG_PULSATE_FCM = false;
            PulsateDebugLogger.LOG_PULSATE_FEED_MANAGER = false;
            PulsateDebugLogger.LOG_INBOX_MANAGER = false;
            PulsateDebugLogger.LOG_IN_APP_MANAGER = false;
            PulsateDebugLogger.LOG_LOCATION_MANAGER = false;
            PulsateDebugLogger.LOG_LOCATION_UPDATE = false;
            PulsateDebugLogger.LOG_GEOFENCE_MANAGER = false;
            PulsateDebugLogger.LOG_GEOFENCE_EVENTS = false;
            PulsateDebugLogger.LOG_BEACON_MANAGER = false;
            PulsateDebugLogger.LOG_BEACON_EVENTS = false;
            PulsateDebugLogger.PULSATE_TEST_MODE = false;
            PulsateDebugLogger.UNIT_TEST_MODE = false;
            PulsateDebugLogger.MULTI_LOGIN_MODE = false;
            PulsateDebugLogger.PULSATE_LOG_NETWORK = false;
            LinkSessionHelper.instance.init(application1);
            LinkSessionHelper.instance.start();
            LinkSessionHelper.instance.register(application1);
        }

        setContentView(R.layout.splash_activity_layout);
        this.actionBarWrapper.setVisible(false);
        // Only on a fresh start, not on recreation, are cookies and web storage wiped and cached
        // session data dropped.
        if (savedInstanceState == null) {
            // CookieSyncManager.getInstance requires a prior createInstance call, so the instance
            // is created first.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            WebStorage.getInstance().deleteAllData();
            SessionManager.getInstance().cachedData = null;
            // Any exception from opening the secure store or clearing the vault is swallowed, so
            // it does not stop the launch.
            try {
                SecureStore.initialize(getApplicationContext());
                if (com.intuit.security.SecureVaultStore.getStatus("EYEPRINT_VAULT") != SecureVaultException.SecureVaultErrors.NO_DATA_FOUND) {
                    VaultCleaner.clear("EYEPRINT_VAULT");
                }
            } catch (Exception e) {
                e.getMessage();
                Utils.isDebugMode();
            }
        }

        // A missing or unreadable jailbreak_detection_enabled flag counts as disabled.
        try {
            result1 = Utils.getBool(R.bool.jailbreak_detection_enabled);
        } catch (Exception e) {
            e.getMessage();
            Utils.isDebugMode();
            result1 = false;
        }

        if (result1) {
            // This code only ever writes true here and never clears an earlier value.
            if (RootDetector.isRooted()) {
                Utils.isDebugMode();
                PreferenceStore.putBoolean("is_device_rooted", true);
            }
        }

        // The securedPreferenceFile shared-preferences XML is deleted on every launch if present.
        File prefsFile = new File("/data/data/" + this.getPackageName() + "/shared_prefs/securedPreferenceFile.xml");
        if (prefsFile.exists()) {
            prefsFile.delete();
        }

        try {
            PackageInfo packageInfo;
            // A lookup failure is wrapped in AppPropertyException and caught below, which skips
            // the version toast shown on dev builds.
            try {
                packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new AppPropertyException(e);
            }

            String appVersion = packageInfo.versionName;
            if (Utils.isDevBuild()) {
                Toast.makeText(this, "Version " + appVersion, Toast.LENGTH_SHORT).show();
            }
        } catch (AppPropertyException e) {
            Utils.isDebugMode();
        }

        // With no stored CMA_APP_VERSION, any one of the listed older keys marks an upgrade and
        // none of them marks a new install. For example, only rememberDevice present gives
        // APP_UPGRADE.
        if (!PreferenceStore.contains("CMA_APP_VERSION")) {
            boolean hasPreviousData = !PreferenceStore.contains("rememberDevice")
                    && !PreferenceStore.contains("RDC_flash_mode")
                    && !PreferenceStore.contains("hasActivePR")
                    && !PreferenceStore.contains("LOGIN_STATUS")
                    && !PreferenceStore.contains(kotlinx.coroutines.z_2.t())
                    && !PreferenceStore.contains("unsecureConfigStatus")
                    && !PreferenceStore.contains("updateAcc") ? false : true;
            if (!hasPreviousData) {
                PreferenceStore.putString("app_state", AppLaunchState.APP_NEW_INSTALL.getStateName());
            } else {
                PreferenceStore.putString("app_state", AppLaunchState.APP_UPGRADE.getStateName());
            }

            PreferenceStore.putString("CMA_APP_VERSION", Utils.getAppVersion());
        } else if (PreferenceStore.contains("CMA_APP_VERSION") && !PreferenceStore.getString("CMA_APP_VERSION").equals(Utils.getAppVersion())) {
            PreferenceStore.putString("CMA_APP_VERSION", Utils.getAppVersion());
            PreferenceStore.putString("app_state", AppLaunchState.APP_UPGRADE.getStateName());
        }

        if (!DeviceFeatures.isTablet()) {
            this.getApplicationContext().setTheme(android.R.style.Theme);
        } else {
            LayoutInflater inflater = (LayoutInflater) this.getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
            // LayoutInflater.setFactory throws if a factory is already set, so it is installed
            // only when none exists.
            if (inflater.getFactory() == null) {
                inflater.setFactory(new LayoutFactory());
            }
        }

        boolean wasEnabled = AnalyticsTracker.enabled;
        AnalyticsTracker.enabled = this.getResources().getBoolean(R.bool.enable_analytics);
        String trackingRsid = this.getResources().getString(R.string.tracking_rsid);
        String trackingServer = this.getResources().getString(R.string.tracking_server);
        String guid = SessionManager.getInstance().guidAvailable ? SessionManager.getInstance().guid : "";
        // After DI is removed the resource must be digits, or parseInt throws; the result is
        // zero-padded to five digits, so DI123 gives 00123.
        String fiid = String.format("%05d", Integer.parseInt(this.getResources().getString(R.string.fiid).replace("DI", "")));
        String uiType = DeviceFeatures.isTablet() ? "Android tablet" : "Android mobile";
        String versionName;
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            if (!TextUtils.isEmpty(versionName)) {
                // The name must contain a dot, since lastIndexOf would return -1 and substring(0,
                // -1) throws. It drops the last part, so 4.12.3 becomes 4.12.
                versionName = versionName.substring(0, versionName.lastIndexOf('.'));
            }
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "n/a";
        }

        if (AnalyticsTracker.enabled) {
            // The same four values, guid, fiid, uiType and versionName, go to indices 10 to 13
            // through both q and r.
            if (AnalyticsTracker.adobeEnabled) {
                MeasurementHelper.initialize(this);
                ADMS_MeasurementBase measurement = MeasurementHelper.Holder.instance;
                measurement.b = ADMS_MeasurementBase.b(trackingRsid);
                measurement.c = trackingServer;
                measurement.f = true;
                synchronized (MeasurementHelper.config) {
                    MeasurementHelper.config.trackingEnabled = true;
                }

                measurement.q(10, guid);
                measurement.q(11, fiid);
                measurement.q(12, uiType);
                measurement.q(13, versionName);
                measurement.r(10, guid);
                measurement.r(11, fiid);
                measurement.r(12, uiType);
                measurement.r(13, versionName);
                measurement.d = true;
                measurement.e = false;
            }

            AnalyticsTracker.initialize(this);
            FirebaseAnalytics firebaseAnalytics = AnalyticsTracker.firebaseAnalytics;
            // Properties are set only if initialize left a non-null instance; user id and the GUID
            // property share guid, empty when unavailable.
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setUserProperty("offline_tracking_enabled", "true");
                AnalyticsTracker.firebaseAnalytics.setUserId(guid);
                AnalyticsTracker.firebaseAnalytics.setUserProperty("GUID", guid);
                AnalyticsTracker.firebaseAnalytics.setUserProperty("FIID", fiid);
                AnalyticsTracker.firebaseAnalytics.setUserProperty("UI_TYPE", uiType);
                AnalyticsTracker.firebaseAnalytics.setUserProperty("SRC_VERSION", versionName);
                AnalyticsTracker.firebaseAnalytics.setUserProperty("ssl", "true");
                AnalyticsTracker.firebaseAnalytics.setUserProperty("debug_logging", "false");
            }
        }

        this.startBootstrap();
        // Stamped after startBootstrap, so the three-second minimum counts from the end of setup.
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Registers for the config result and starts the service. A nonzero stored lastTimeStamp also
     * queues a timer message with no config attached, so launch can go ahead without a callback.
     * It runs again from continueLaunch on an epoxy first launch.
     */
    public final void startBootstrap() {
        this.configManager.setListener(AppConstants.UNSECURED_CONFIG_LISTENER_ID, this);
        this.startService(new Intent(this, UnSecuredConfigService.class));
        PrefsStore prefsStore = SessionConfig.regDDPreferences;
        long lastTimeStamp = PreferenceStore.getLong("lastTimeStamp");
        if (lastTimeStamp != 0L) {
            handler.sendEmptyMessageDelayed(0, 3000L);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.onActivityResumed(this);
        // Set here and cleared in onPause, so outside startBootstrap the listener is registered
        // only while resumed.
        this.configManager.setListener(AppConstants.UNSECURED_CONFIG_LISTENER_ID, this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnalyticsTracker.onActivityPaused();
        this.configManager.setListener(AppConstants.UNSECURED_CONFIG_LISTENER_ID, null);
    }

    @Override
    public final void onMessage(Message newState) {
        this.continueLaunch(newState);
    }

    /**
     * Synchronized with the navigated check, so concurrent callers cannot both navigate. Before
     * startTime + 3000 the attempt is posted again three seconds later: with startTime 10,000, a
     * call at 11,200 fires again at 14,200, when 13,000 no longer exceeds now. After that, epoxy
     * login on first launch clears the flag and reruns startBootstrap, and the next attempt goes
     * to login.
     */
    public final synchronized void continueLaunch(Message newState) {
        if (!this.navigated) {
            if (this.startTime + 3000L > System.currentTimeMillis()) {
                // Message.obtain gives the delayed message its own copy of the config message;
                // null stays null.
                handler.sendMessageDelayed(handler.obtainMessage(0, newState != null ? Message.obtain(newState) : null), 3000L);
            } else {
                boolean firstLaunch = PreferenceStore.getBoolean("KEY_IS_FIRST_TIME_LAUNCH", true);
                PreferenceStore.putBoolean("epoxyLoginConfigEnabled", Utils.isEpoxyLoginEnabled());
                if (Utils.isEpoxyLoginEnabled() && firstLaunch) {
                    PreferenceStore.putBoolean("KEY_IS_FIRST_TIME_LAUNCH", false);
                    this.startBootstrap();
                } else {
                    this.goToLogin(newState);
                }
            }
        }
    }

    @Override
    public final void onNetworkEvent(Message error) {
    }

    /**
     * Opens LoginActivity with CLEAR_TOP and carries the config message as an extra unless it is
     * null or its arg1 is 2002. When app ratings are enabled, promptShown follows whether
     * consumer_secret is stored.
     */
    public final void goToLogin(Message error) {
        Intent intent = new Intent(Utils.appContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(androidx.activity.n_2.p(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
            if(PreferenceStore.getString("consumer_secret") != null) {
                RemindLaterCounts.promptShown = true;
            } else {
                RemindLaterCounts.promptShown = false;
            }
        }
        if (error != null && error.arg1 != 2002) {
            intent.putExtra("KEY_ERROR_ON_UNSECURED_CONFIG", error);
        }

        startActivity(intent);
        this.navigated = true;
        finish();
    }

    /**
     * Timer messages continue the launch with the config message they carry, or null if none.
     */
    public final Handler handler = new Handler() {

        @Override
        public final void handleMessage(Message message) {
            int msgId = MSG_LAUNCH;
            // obj is cast to Message, so anything posted here must carry a Message or null.
            SplashActivity.this.continueLaunch((Message) message.obj);
        }
    };
}
