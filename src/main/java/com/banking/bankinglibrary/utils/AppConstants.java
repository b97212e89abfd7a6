package com.banking.bankinglibrary.utils;

/**
 * Constants shared across the app: listener and request ids, preference keys and the app types.
 */
public final class AppConstants {

    /** Listener id for requests that have no screen of their own. */
    public static final long COMMON_REQUEST_ID = 0L;
    /** Listener id of the start-up (unsecured) configuration download. */
    public static final long UNSECURED_CONFIG_LISTENER_ID = 1L;
    /** The action announced when the session configuration is updated. */
    public static final String ACTION_UPDATE_SESSION_CONFIG = "ACTION_UPDATE_SESSION_CONFIG";
    /** The session configuration the watch starts its session with. */
    public static final String SESSION_CONFIG = "SESSION_CONFIG";
    /** Preference key of the quick balance OAuth2 token. */
    public static final String QB_OAUTH2_TOKEN = "qb_oauth_token";

    private AppConstants() {}

    /** The kind of app a request is made for; the value goes into request parameters. */
    public enum AppType {
        MOBILE("mobile"),
        WEAR("wear");

        private final String value;

        AppType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** How a scheduled recurring transfer screen is opened. */
    public enum SRTScreenMode {
        DETAILS,
        EXPIRED
    }
}
