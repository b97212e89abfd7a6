// Stand-in for the SecureVault library's store: a named vault kept in SharedPreferences, values AES-GCM encrypted.
package com.intuit.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecureVaultStore {

    private static final String SALT = "__salt";
    private static final String CHECK = "__check";
    private static Context context;

    private final String name;
    private final SharedPreferences prefs;
    private final SecretKeySpec key;

    private SecureVaultStore(String name, SharedPreferences prefs, SecretKeySpec key) {
        this.name = name;
        this.prefs = prefs;
        this.key = key;
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    private static SharedPreferences prefs(String name) {
        return context.getSharedPreferences("securevault_" + name, Context.MODE_PRIVATE);
    }

    public static SecureVaultException.SecureVaultErrors getStatus(String name) {
        return prefs(name).contains(CHECK) ? SecureVaultException.SecureVaultErrors.NONE
                : SecureVaultException.SecureVaultErrors.NO_DATA_FOUND;
    }

    /** Creates (or replaces) the vault, locked by key and pin. */
    public static SecureVaultStore create(String name, String key, String pin) throws SecureVaultException {
        SharedPreferences prefs = prefs(name);
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        prefs.edit().clear().putString(SALT, Base64.encodeToString(salt, Base64.NO_WRAP)).commit();
        SecureVaultStore store = new SecureVaultStore(name, prefs, derive(key, pin, salt));
        store.put(CHECK, name);
        return store;
    }

    /** Opens an existing vault; a wrong key or pin fails. */
    public static SecureVaultStore open(String name, String key, String pin) throws SecureVaultException {
        SharedPreferences prefs = prefs(name);
        if (!prefs.contains(CHECK)) {
            throw new SecureVaultException(name, SecureVaultException.SecureVaultErrors.NO_DATA_FOUND);
        }
        byte[] salt = Base64.decode(prefs.getString(SALT, ""), Base64.NO_WRAP);
        SecureVaultStore store = new SecureVaultStore(name, prefs, derive(key, pin, salt));
        if (!name.equals(store.get(CHECK))) {
            throw new SecureVaultException(name, SecureVaultException.SecureVaultErrors.PIN_VERIFY_ERROR);
        }
        return store;
    }

    public static void delete(String name) {
        prefs(name).edit().clear().commit();
    }

    private static SecretKeySpec derive(String key, String pin, byte[] salt) throws SecureVaultException {
        try {
            PBEKeySpec spec = new PBEKeySpec((key + ":" + pin).toCharArray(), salt, 2000, 256);
            byte[] bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return new SecretKeySpec(bytes, "AES");
        } catch (Exception e) {
            throw new SecureVaultException(e.getMessage(), e, SecureVaultException.SecureVaultErrors.KEY_GEN_ERROR);
        }
    }

    public void put(String entry, String value) throws SecureVaultException {
        if (value == null) {
            prefs.edit().remove(entry).commit();
            return;
        }
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            prefs.edit().putString(entry, Base64.encodeToString(iv, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(sealed, Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            throw new SecureVaultException(e.getMessage(), e, SecureVaultException.SecureVaultErrors.ENCRYPTION_ERROR);
        }
    }

    /** The value under entry, or null when there is none or it does not decrypt with this key. */
    public String get(String entry) {
        String stored = prefs.getString(entry, null);
        if (stored == null) {
            return null;
        }
        try {
            String[] parts = stored.split(":", 2);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Rows of {vault name, entry, value} for the entry. */
    public String[][] readAll(String entry) throws SecureVaultException {
        String value = get(entry);
        if (value == null) {
            return null;
        }
        return new String[][] {{name, entry, value}};
    }
}
