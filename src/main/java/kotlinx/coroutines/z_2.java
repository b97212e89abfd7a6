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

    /** Preference: the user enrolled for biometric sign-in, under the business user's or the consumer's key. */
    public static String q() {
        return SessionManager.getInstance().bmaCurrentUser ? "business_bio_id" : "consumer_bio_id";
    }

    /** Preference: the stored fingerprint value. */
    public static String r() {
        return "fingerprint_value";
    }

    /** Preference: the check value the fingerprint value is matched against. */
    public static String s() {
        return "fingerprint_check";
    }

    /** Preference: remember the user name of the user signing in, the business user or the consumer. */
    public static String t() {
        return u(SessionManager.getInstance().bmaCurrentUser);
    }

    /** Preference: login options of the consumer (true) or business (false) user. */
    public static String o(boolean consumer) {
        return consumer ? "login_options_consumer" : "login_options_business";
    }

    /** Preference: remember-user flag of the business (true) or consumer (false) user. */
    public static String u(boolean business) {
        return business ? "remember_user_business" : "remember_user_consumer";
    }

    /** Secure entry: saved user name of the business (true) or consumer (false) user. */
    public static String y(boolean business) {
        return business ? "saved_username_business" : "saved_username_consumer";
    }

    /** Secure entry: the saved user name of the user signing in, the business user or the consumer. */
    public static String x() {
        return y(SessionManager.getInstance().bmaCurrentUser);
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
