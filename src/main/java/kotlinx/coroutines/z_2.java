package kotlinx.coroutines;

import session.SessionManager;

/**
 * Names of the secure-vault entries and preference keys used by login and fingerprint sign-in.
 */
public final class z_2 {

    private z_2() {
    }

    /** Vault entry of the OAuth consumer key. */
    public static String g() {
        return "oauth_consumer_key";
    }

    /** Vault entry of the OAuth consumer secret. */
    public static String i() {
        return "oauth_consumer_secret";
    }

    /** Vault entry of the fingerprint sign-in token. */
    public static String e() {
        return "fingerprint_token";
    }

    /** Vault entry of the gateway key. */
    public static String f() {
        return "gateway_key";
    }

    /** Vault entry of the gateway secret. */
    public static String h() {
        return "gateway_secret";
    }

    /** Preference: the login type last used ("username_login" or "fingerprint_login"). */
    public static String n() {
        return "login_type";
    }

    /** Preference: the user who enabled fingerprint sign-in. */
    public static String q() {
        return "fingerprint_user";
    }

    /** Preference: the stored fingerprint value. */
    public static String r() {
        return "fingerprint_value";
    }

    /** Preference: the check value the fingerprint value is matched against. */
    public static String s() {
        return "fingerprint_check";
    }

    /** Preference: remember the user name. */
    public static String t() {
        return "remember_user";
    }

    /** Preference: login options of the consumer (true) or business (false) user. */
    public static String o(boolean consumer) {
        return consumer ? "login_options_consumer" : "login_options_business";
    }

    /** Preference: remember-user flag of the consumer (true) or business (false) user. */
    public static String u(boolean consumer) {
        return consumer ? "remember_user_consumer" : "remember_user_business";
    }

    /** Secure entry: saved user name of the consumer (true) or business (false) user. */
    public static String y(boolean consumer) {
        return consumer ? "saved_username_consumer" : "saved_username_business";
    }

    /** Secure entry: the saved user name. */
    public static String x() {
        return "saved_username";
    }

    /** Name of the fingerprint vault. */
    public static String z() {
        return "fingerprint_vault";
    }

    /** Number of pending items of the signed-in user. */
    public static int p() {
        return SessionManager.getInstance().pendingCount;
    }
}
