package com.banking.bankinglibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.deposit.ui.ThemeColors;
import timber.log.Timber;

/**
 * Static helpers shared by the whole app. Holds the application context (set by the application
 * at start-up); string and resource getters read the app's resources, formatters use the app's
 * locale, feature flags and settings are read from the app's default shared preferences (the
 * preference store), and the event bus is shared.
 */
public final class Utils {

    /** The application context, set by the application before anything else runs. */
    public static Context appContext;

    /** The current screen's context, set by SessionFragment. */
    public static Context context;

    /** The screen in the foreground, set by IFSActivityController.onResume. */
    public static androidx.appcompat.app.AppCompatActivity activityController;

    public static boolean demoMode;
    /** In simulated (demo) mode requests are answered locally instead of over the network. */
    public static boolean isSimulated;
    public static boolean whileReback;
    public static String currentFeatureId;
    public static String selectedFeatureId;
    /** The quick balance endpoint the balance connections are made for. */
    public static String endpointUrl;
    public static int portraitWidth;
    public static int landscapeWidth;

    /** The FI's configured texts by key, such as an error code; filled from the configuration. */
    public static final Map<String, LocalizationLabel> localizationLabels = new HashMap<>();

    private static final EventBus EVENT_BUS = EventBus.getDefault();
    private static final NumberFormat AMOUNT_FORMAT = NumberFormat.getCurrencyInstance(Locale.US);
    private static final String VIEWED_FEATURES = "viewed_features";

    private Utils() {}

    /** The app's default shared preferences, which PreferenceStore also reads and writes. */
    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /** Caches the display widths used by lists that lay out per orientation. */
    public static void initialize() {
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        android.graphics.Point size = new android.graphics.Point();
        wm.getDefaultDisplay().getSize(size);
        portraitWidth = Math.min(size.x, size.y);
        landscapeWidth = Math.max(size.x, size.y);
    }

    // ---- event bus

    public static EventBus getEventBus() {
        return EVENT_BUS;
    }

    public static EventBus getBus() {
        return EVENT_BUS;
    }

    // ---- strings and resources

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return appContext.getString(resId, args);
    }

    public static String getStringForId(int resId, Object... args) {
        return args.length == 0 ? getString(resId) : getString(resId, args);
    }

    public static String getResourceString(int resId) {
        return getString(resId);
    }

    public static String getLocalizedString(int resId) {
        return getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    public static String getStringResource(int resId) {
        return getString(resId);
    }

    public static String getStringById(int resId) {
        return getString(resId);
    }

    /** The name under which a resource is declared, used as a key into server-side labels. */
    public static String getResourceKey(int resId) {
        return appContext.getResources().getResourceEntryName(resId);
    }

    /**
     * The label for a key: the string resource of that name when the app has one, else the key.
     * For example "SignUp" gives the text of R.string.SignUp.
     */
    public static String getLabel(String key) {
        int id = appContext.getResources().getIdentifier(key, "string", appContext.getPackageName());
        return id != 0 ? getString(id) : key;
    }

    /** The FI's configured text for the key, or null when the FI has none. */
    public static LocalizationLabel getLocalizationLabel(String key) {
        return localizationLabels.get(key);
    }

    public static String getFormattedString(int resId, Object... args) {
        return String.format(getLocale(), getString(resId), args);
    }

    public static String getFormatted(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String getFormattedStringForId(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String getFormattedResString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String getFormattedResourceString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String getFormattedStringResource(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    /** A URL path from a string resource pattern and its arguments, such as fiid and customer id. */
    public static String formatUrl(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String getQuantityString(int resId, int quantity, Object... args) {
        return appContext.getResources().getQuantityString(resId, quantity, args);
    }

    public static String getPluralString(int resId, int quantity, Object... args) {
        return getQuantityString(resId, quantity, args);
    }

    public static String getNotificationCountDescription(int count) {
        return getQuantityString(R.plurals.notifications_new_messages, count, count);
    }

    public static String getMessagesContentDescription(int count) {
        return getNotificationCountDescription(count);
    }

    public static int getInteger(int resId) {
        return appContext.getResources().getInteger(resId);
    }

    public static int getResourceInteger(int resId) {
        return getInteger(resId);
    }

    public static boolean getBoolean(int resId) {
        return appContext.getResources().getBoolean(resId);
    }

    public static boolean getBool(int resId) {
        return getBoolean(resId);
    }

    public static boolean getResourceBoolean(int resId) {
        return getBoolean(resId);
    }

    public static boolean getBooleanResource(int resId) {
        return getBoolean(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(appContext, resId);
    }

    public static int getColorForId(int resId) {
        return getColor(resId);
    }

    public static int getResourceColor(int resId) {
        return getColor(resId);
    }

    public static float getDimension(int resId) {
        return appContext.getResources().getDimension(resId);
    }

    public static Drawable getResourceDrawable(int resId) {
        return ContextCompat.getDrawable(appContext, resId);
    }

    public static Drawable getIcon(int resId) {
        return getResourceDrawable(resId);
    }

    // ---- locale

    /** The locale the app's resources are configured with. */
    public static Locale getLocale() {
        if (appContext == null) {
            return Locale.getDefault();
        }
        return appContext.getResources().getConfiguration().getLocales().get(0);
    }

    public static Locale getCurrentLocale() {
        return getLocale();
    }

    /** The app's locale when the app has resources for its language, else US English. */
    public static Locale getSupportedLocale() {
        Locale locale = getLocale();
        return "es".equals(locale.getLanguage()) ? locale : Locale.US;
    }

    // ---- text and amounts

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmptyString(String value) {
        return isNullOrEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !isNullOrEmpty(value);
    }

    public static boolean isAnyEmpty(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    /** The number in an amount text such as "$1,250.00" or "-12.5"; 0 when there is none. */
    public static float parseAmount(String amount) {
        if (amount == null) {
            return 0f;
        }
        String digits = amount.replace(getCurrencySymbol(), "").replace(",", "").trim();
        try {
            return Float.parseFloat(digits);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** An amount as currency text, such as "$1,250.00"; text that is no number is returned as is. */
    public static String formatAmount(String amount) {
        if (amount == null) {
            return null;
        }
        String digits = amount.replace(getCurrencySymbol(), "").replace(",", "").trim();
        try {
            synchronized (AMOUNT_FORMAT) {
                return AMOUNT_FORMAT.format(new BigDecimal(digits));
            }
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String formatCurrency(String amount) {
        return formatAmount(amount);
    }

    public static String getCurrencySymbol() {
        return AMOUNT_FORMAT.getCurrency().getSymbol(Locale.US);
    }

    /** The cents part of an amount split at its decimal point, as two digits after a point. */
    public static String formatCents(String cents) {
        return "." + (cents + "00").substring(0, 2);
    }

    /** True when the cents part of an amount split at its decimal point is zero. */
    public static boolean isWholeAmount(String units, String cents) {
        return cents.replace("0", "").isEmpty();
    }

    /** The last four digits of an account number after an "x", such as "x1234". */
    public static String formatAccountNumber(String accountNumber) {
        if (accountNumber == null || accountNumber.length() <= 4) {
            return accountNumber;
        }
        return "x" + accountNumber.substring(accountNumber.length() - 4);
    }

    public static String maskAccountNumber(String accountNumber) {
        return formatAccountNumber(accountNumber);
    }

    public static String formatPhoneNumber(String phoneNumber) {
        String formatted = PhoneNumberUtils.formatNumber(phoneNumber, "US");
        return formatted != null ? formatted : phoneNumber;
    }

    /** An FI id in its four-digit form: a numeric id is padded with leading zeros, "12" gives "0012". */
    public static String formatFiid(String fiid) {
        String id = fiid.trim();
        if (!id.matches("\\d+")) {
            return id;
        }
        StringBuilder builder = new StringBuilder(id);
        while (builder.length() < 4) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    public static String formatFiId(String fiid) {
        return formatFiid(fiid);
    }

    public static String formatId(String fiid) {
        return formatFiid(fiid);
    }

    /** A configured value; a value of the form "@string/name" is resolved to that string. */
    public static String resolveValue(String value) {
        if (value != null && value.startsWith("@string/")) {
            int id = appContext.getResources().getIdentifier(value.substring(8), "string", appContext.getPackageName());
            if (id != 0) {
                return getString(id);
            }
        }
        return value;
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getUrlEncoded(String value) {
        return encode(value);
    }

    // ---- URLs

    /** The gateway base URL followed by the given path. */
    public static String buildUrl(String path) {
        return getString(R.string.base_url) + path;
    }

    public static String getFullUrl(String path) {
        return buildUrl(path);
    }

    public static String buildServiceUrl(String path) {
        return buildUrl(path);
    }

    public static String resolveUrl(String path) {
        return buildUrl(path);
    }

    /** The web page for a forgotten login, from the forgot_login_url setting. */
    public static String getDefaultForgotLoginUrl() {
        return preferences().getString("forgot_login_url", "");
    }

    // ---- ids and device

    public static String generateTid() {
        return UUID.randomUUID().toString();
    }

    public static String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    public static String generateSessionId() {
        return UUID.randomUUID().toString();
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static String getTransactionId() {
        return UUID.randomUUID().toString();
    }

    /** A new random 256-bit secret as hex text. */
    public static String generateSecret() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format(Locale.US, "%02x", b));
        }
        return hex.toString();
    }

    /** The device's first non-loopback IPv4 address, else its loopback one (its only network), or null when it has none. */
    public static String getIpAddress() {
        String loopback = null;
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    } else if (address instanceof Inet4Address) {
                        loopback = address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            Timber.w(e);
        }
        return loopback;
    }

    /** Posts a log entry through NetworkService; the listener hears of the result, whatever it is. */
    public static void sendGlobalLog(com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj info,
            com.banking.bankinglibrary.interfaces.NetworkEventListener listener) {
        session.SessionManager manager = session.SessionManager.getInstance();
        manager.addRequest(info, info.getRequestId());
        manager.registerListener(info.getRequestId(), listener);
        android.content.Intent intent = new android.content.Intent(appContext, com.banking.bankinglibrary.services.NetworkService.class);
        intent.putExtra("requestId", info.getRequestId());
        appContext.startService(intent);
    }

    public static String getOriginatingIp() {
        return getIpAddress();
    }

    public static String getAppVersion() {
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE;
    }

    public static String getAppTypeValue(AppConstants.AppType type) {
        return type.getValue();
    }

    public static String getAppTypeName(AppConstants.AppType type) {
        return type.name();
    }

    /** The user agent sent with requests: app name and version, app type and device. */
    public static String getUserAgent(AppConstants.AppType type) {
        return getString(R.string.app_name) + "/" + getAppVersion() + " (" + type.getValue() + "; " + getDeviceInfo() + ")";
    }

    public static String getConsumerKey() {
        return preferences().getString("qb_consumer_key", null);
    }

    public static String getConsumerSecret() {
        return preferences().getString("qb_consumer_secret", null);
    }

    public static String getClientId() {
        return getConsumerKey();
    }

    public static String getClientSecret() {
        return getConsumerSecret();
    }

    // ---- preference files

    /** The shared preferences file kept for one user or group, such as "<package>_<name>"; a file name holds no '/'. */
    public static String getPreferencesName(String name) {
        return appContext.getPackageName() + "_" + name.replace('/', '_');
    }

    public static String getPreferenceFileName(String name) {
        return getPreferencesName(name);
    }

    public static String getUserPrefsName(String name) {
        return getPreferencesName(name);
    }

    public static String getUserPreferencesName(String name) {
        return getPreferencesName(name);
    }

    // ---- features seen by the user (for the "new" badges)

    public static boolean isFeatureViewed(String featureId) {
        return preferences().getStringSet(VIEWED_FEATURES, Collections.<String>emptySet()).contains(featureId);
    }

    private static void markFeatureViewed(String featureId) {
        Set<String> viewed = new HashSet<>(preferences().getStringSet(VIEWED_FEATURES, Collections.<String>emptySet()));
        viewed.add(featureId);
        preferences().edit().putStringSet(VIEWED_FEATURES, viewed).apply();
    }

    public static void trackFeature(String featureId) {
        markFeatureViewed(featureId);
    }

    public static void registerFeature(String featureId) {
        markFeatureViewed(featureId);
    }

    public static void enableFeature(String featureId) {
        markFeatureViewed(featureId);
    }

    public static void showFeatureInfo(String featureId) {
        markFeatureViewed(featureId);
    }

    public static void setCurrentFeature(String featureId) {
        currentFeatureId = featureId;
        markFeatureViewed(featureId);
    }

    /** After an upgrade no feature counts as viewed, so the features new to the user are marked again. */
    public static void updateNewFeatures() {
        preferences().edit().remove(VIEWED_FEATURES).apply();
    }

    // ---- flags

    public static boolean isDebugMode() {
        return (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDevBuild() {
        return isDebugMode();
    }

    public static boolean isLoggingEnabled() {
        return isDebugMode();
    }

    public static boolean isTestEnvironment() {
        return flag("test_environment");
    }

    public static void setDemoMode(boolean enabled) {
        demoMode = enabled;
        isSimulated = enabled;
    }

    /** Demo mode is available when the app ships the simulated responses (httpsim-demo-responses.cfg). */
    public static boolean isDemoAvailable() {
        try {
            String[] files = appContext.getAssets().list("");
            return files != null && java.util.Arrays.asList(files).contains("httpsim-demo-responses.cfg");
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public static boolean enableDemoMode() {
        setDemoMode(isDemoAvailable());
        return demoMode;
    }

    public static boolean shouldInitializeServices() {
        return !demoMode;
    }

    public static void setUserLoggedIn(boolean loggedIn) {
        preferences().edit().putBoolean("LOGIN_STATUS", loggedIn).apply();
    }

    public static void setGliaActive(boolean active) {
        preferences().edit().putBoolean("glia_active", active).apply();
    }

    /** Clears what the app keeps cached for the running session. */
    public static void clearCachedState() {
        preferences().edit().remove("NEW_NOTIFICATION_COUNT").apply();
    }

    /** Keeps the accounts answer in the session under its class name, like the other data containers. */
    public static void saveAccounts(com.banking.core.models.response.AccountsResponseModel accounts) {
        session.SessionManager.getInstance().putDataContainer(accounts.getClass().getName(), accounts);
    }

    /** Marks the start of a login, so a killed login can be told from a finished one. */
    public static void onLoginStarted() {
        preferences().edit().putBoolean("LOGIN_STATUS", false).apply();
    }

    private static boolean flag(String key) {
        return preferences().getBoolean(key, false);
    }

    /** Whether the login error says the device's biometric credential was revoked. */
    public static boolean isFingerprintRevokedError(com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer error) {
        return error != null && error.getErrorCode() != null
                && error.getErrorCode().trim().equalsIgnoreCase(getString(R.string.errorcode_fingerprint_revoked));
    }

    public static boolean isEpoxyLoginEnabled() {
        return flag("epoxy_login_enabled");
    }

    public static boolean isEpoxyLogin() {
        return isEpoxyLoginEnabled();
    }

    public static boolean isMultiUserEnabled() {
        return flag("multi_user_enabled");
    }

    public static boolean isForgotLoginEnabled() {
        return flag("forgot_login_enabled");
    }

    public static boolean isUnlockUserEnabled() {
        return flag("unlock_user_enabled");
    }

    public static boolean hasFiContactInfo() {
        return flag("fi_contact_info");
    }

    public static boolean isContactUsVisible() {
        return hasFiContactInfo();
    }

    public static boolean useLoginPageConfiguration() {
        return flag("login_page_configuration");
    }

    public static boolean isMeltaTecEnabled() {
        return flag("meltatec_enabled");
    }

    public static boolean isPulsateSupported() {
        return flag("pulsate_supported");
    }

    public static boolean isPulsateEnabled() {
        return isPulsateSupported() && flag("pulsate_enabled");
    }

    public static boolean isFcmEnabled() {
        return flag("fcm_enabled");
    }

    public static boolean isGlobalPushSettingsEnabled() {
        return flag("global_push_settings_enabled");
    }

    public static boolean isAccountAlertsHidden() {
        return flag("account_alerts_hidden");
    }

    public static boolean isTinSupported() {
        return flag("tin_supported");
    }

    public static boolean isTpvAlertsEnabled() {
        return flag("tpv_alerts_enabled");
    }

    public static boolean isCommHubEnabled() {
        return flag("comm_hub_enabled");
    }

    public static boolean isCommandApiEnabled() {
        return flag("command_api_enabled");
    }

    public static boolean useCommandApi() {
        return isCommandApiEnabled();
    }

    public static boolean isStagedTransactionsEnabled() {
        return flag("staged_transactions_enabled");
    }

    public static boolean isXSellEnabled() {
        return flag("xsell_enabled");
    }

    public static boolean isOffersEnabled() {
        return flag("offers_enabled");
    }

    public static boolean isDisclosureFlowEnabled() {
        return flag("disclosure_flow_enabled");
    }

    public static boolean isAddPayeeDisabled() {
        return flag("add_payee_disabled");
    }

    public static boolean isPayButtonEnabled() {
        return flag("pay_button_enabled");
    }

    public static boolean isLocationsEnabled() {
        return flag("locations_enabled");
    }

    public static boolean isLocationEnabled() {
        return isLocationsEnabled();
    }

    public static boolean isNativeLocationsEnabled() {
        return isLocationsEnabled() && flag("native_locations_enabled");
    }

    public static boolean isAlternateLayout() {
        return flag("alternate_layout");
    }

    public static boolean isCompactLayout() {
        return flag("compact_layout");
    }

    public static boolean isSplitBalanceLayout() {
        return flag("split_balance_layout");
    }

    public static boolean useFixedButtonHeight() {
        return flag("fixed_button_height");
    }

    public static boolean isAvailableBalancePrimary() {
        return flag("available_balance_primary");
    }

    public static boolean isAvailableBalanceFirst() {
        return isAvailableBalancePrimary();
    }

    public static boolean shouldAvailableBalanceEmphasized() {
        return isAvailableBalancePrimary();
    }

    /** Whether OAuth request signatures use HMAC-SHA256 instead of HMAC-SHA1. */
    public static boolean useSha256Signature() {
        return flag("sha256_signature");
    }

    public static boolean isCardTheme(String appTheme) {
        return "card".equalsIgnoreCase(appTheme);
    }

    // ---- colours

    /** The colour at 60% opacity, for unselected tab text. */
    public static int getFadedColor(int color) {
        return ColorUtils.setAlphaComponent(color, 0x99);
    }

    /** Black or white, whichever reads better on the given colour. */
    public static int getContrastColor(int background) {
        return ColorUtils.calculateLuminance(background) > 0.5 ? Color.BLACK : Color.WHITE;
    }

    public static int toTextColor(int background) {
        return getFadedColor(getContrastColor(background));
    }

    /** Tints the menu's icons with the toolbar content colour. */
    public static void updateMenu(Menu menu) {
        int color = ThemeColors.getToolbarContentColor();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    // ---- screen and keyboard

    public static int getScreenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        int id = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? appContext.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * appContext.getResources().getDisplayMetrics().density);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftKeyboard(Dialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /** Hides the soft keyboard when it is showing for an editor. */
    public static void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText() && activityController != null) {
            imm.hideSoftInputFromWindow(activityController.getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // ---- phone

    /** Opens the dialer with the number filled in. */
    public static void callPhoneNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public static void dialPhoneNumber(String phoneNumber) {
        callPhoneNumber(phoneNumber);
    }

    public static void dial(String phoneNumber) {
        callPhoneNumber(phoneNumber);
    }

    // ---- logging: each call records where it was made

    private static void logCaller(int priority) {
        if (Timber.treeCount() == 0) {
            return;
        }
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        Timber.log(priority, "%s.%s:%d", caller.getClassName(), caller.getMethodName(), caller.getLineNumber());
    }

    public static void log() {
        logCaller(android.util.Log.DEBUG);
    }

    public static void logDebug() {
        logCaller(android.util.Log.DEBUG);
    }

    public static void debugLog() {
        logCaller(android.util.Log.DEBUG);
    }

    public static void trace() {
        logCaller(android.util.Log.VERBOSE);
    }

    public static void logTrace() {
        logCaller(android.util.Log.VERBOSE);
    }

    public static void logResponseReceived() {
        logCaller(android.util.Log.DEBUG);
    }

    public static void logError() {
        logCaller(android.util.Log.ERROR);
    }

    public static void logFailure() {
        logCaller(android.util.Log.ERROR);
    }

    public static void logParseError() {
        logCaller(android.util.Log.ERROR);
    }

    public static void reportError() {
        logCaller(android.util.Log.ERROR);
    }

    public static void handleError() {
        logCaller(android.util.Log.ERROR);
    }

    public static void handleException() {
        logCaller(android.util.Log.ERROR);
    }

    public static void handleMissingListener() {
        logCaller(android.util.Log.WARN);
    }
}
