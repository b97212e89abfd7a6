package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Base64;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.w0_2;

import com.banking.core.net.Environment;
import com.google.android.material.card.MaterialCardView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import session.SessionManager;

/**
 * The app's merged static helpers: hidden-string access, app state, user hashing, and view helpers.
 * An instance stands as the application module given to AppComponent.
 */
public final class k_2 {

    /** Start time of the current page request, in milliseconds. */
    public static long t;

    /** The environment the app runs against. */
    public static Environment u;

    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /** Returns the hidden string for the given index; here the given string is returned as it is. */
    public static String j1(int index, String value) {
        return value;
    }

    /** Seed for the checks around j1; any non-zero value keeps seed * k % seed == 0. */
    public static int i1() {
        return 1;
    }

    /** Name of the signed-in user, which also names that user's preference group. */
    public static String i0() {
        return SessionManager.getInstance().userName;
    }

    /** The application context. */
    public static Context h0() {
        return w0_2.w;
    }

    /** The single instance of the given service class, created on first use. */
    @SuppressWarnings("unchecked")
    public static <T> T b0(Class<T> type) {
        return (T) services.computeIfAbsent(type, k_2::newInstance);
    }

    private static Object newInstance(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SHA-256 of the value as lower-case hex; used to name per-user keys and vaults. */
    public static String d1(String value) {
        return hex(sha256(value.getBytes(StandardCharsets.UTF_8)));
    }

    /** The user's stored hashing salt, or a new random one when the user has none yet. */
    public static String p0(String userName) {
        String salt = h0().getSharedPreferences(com.banking.bankinglibrary.utils.Utils.getUserPrefsName(userName), 0)
                .getString("salt_for_hash", null);
        if (salt == null || salt.isEmpty()) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            salt = hex(bytes);
        }
        return salt;
    }

    /** Hash of the password with the given salt. */
    public static String t0(String password, String salt) {
        return hex(sha256((salt + password).getBytes(StandardCharsets.UTF_8)));
    }

    /** Encodes a random key as text. */
    public static String O(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Error code for the watch, as the bytes of a data map. */
    public static byte[] a1(int code) {
        return ErrorCodeEncoder.encode(code);
    }

    /** Darkens a colour by the given percentage (used for the status bar). */
    public static int S(int color, int percent) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * (100 - percent) / 100f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static void H(MaterialCardView card, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        ViewBindingHelper.setCornerShapeAppearance(card, topLeft, topRight, bottomLeft, bottomRight);
    }

    public static void G0(ConstraintSet constraintSet, ConstraintLayout layout, android.view.View owner) {
        ViewBindingHelper.applyConstraints(constraintSet, layout, owner);
    }

    /** True when the value is null or empty. */
    public static boolean g1(String value) {
        return value == null || value.isEmpty();
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
