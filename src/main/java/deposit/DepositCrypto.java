/*
 * Keeps an RSA key pair in the Android keystore and an AES key that is stored in shared
 * preferences wrapped by that pair, then uses the AES key to decrypt the saved last account. The
 * constructor creates the key pair on first use and reads it back. Only then does it call
 * loadWrappedKey, which needs keyPair to be set. decryptLastAccount later uses wrappedKey. It and
 * the constructor both lock on the class, so key setup and decryption do not interleave.
 */
package deposit;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.alvetec.rdcframework.model.DepositModel;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class DepositCrypto {
    /**
     * The RSA pair read from the keystore, used to wrap and unwrap the AES key.
     */
    public KeyPair keyPair;
    /**
     * The unwrapped AES key that decryptLastAccount uses, or null if setup failed.
     */
    public SecretKey wrappedKey;

    public DepositCrypto(Context context) {
        try {
            // Locking on the class keeps two instances from creating the key pair or the AES key
            // at the same time.
            synchronized (DepositCrypto.class) {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // The Android keystore must be loaded before any lookup, and it takes no stream or
                // password.
                keyStore.load(null);
                if (!keyStore.containsAlias("com.alvetec.deposit.security.keyPair")) {
                    createKeyPair();
                }
                KeyStore.PrivateKeyEntry privateKeyEntry =
                        (KeyStore.PrivateKeyEntry) keyStore.getEntry("com.alvetec.deposit.security.keyPair", null);
                keyPair = new KeyPair(
                        privateKeyEntry.getCertificate().getPublicKey(),
                        privateKeyEntry.getPrivateKey());
                // This call must come after keyPair is assigned, because loadWrappedKey wraps and
                // unwraps with it.
                loadWrappedKey(context);
            }
        }
        catch (Exception e) {
            // Failures here are printed, not thrown, so the object can be built with keyPair or
            // wrappedKey still null.
            e.printStackTrace();
        }
    }

    /**
     * Generates the pair inside the keystore under the alias, and the returned pair is dropped
     * because the constructor reads it back. ECB and PKCS1 padding match the RSA/ECB/PKCS1Padding
     * cipher used to wrap and unwrap.
     */
    public static void createKeyPair() {
        try {
            GregorianCalendar startDate = new GregorianCalendar();
            GregorianCalendar endDate = new GregorianCalendar();
            endDate.add(Calendar.YEAR, 100);

            KeyPairGenerator keyPairGenerator;
            keyPairGenerator = KeyPairGenerator.getInstance(
                    "RSA", "AndroidKeyStore");
            keyPairGenerator.initialize(
                    new KeyGenParameterSpec.Builder("com.alvetec.deposit.security.keyPair",
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build()
            );
            keyPairGenerator.generateKeyPair();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unwraps the stored AES key with the key pair, or creates a new one and stores it wrapped.
     */
    public final void loadWrappedKey(Context context) {
        Exception ex;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            SharedPreferences preferences = context.getSharedPreferences("RDCSettings", Context.MODE_PRIVATE);
            // A null string means no AES key has been stored yet.
            String wrappedKeyString = preferences.getString("settings.security.wrappedKey", null);

            KeyPair keyPair = this.keyPair;
            if (wrappedKeyString != null) {
                byte[] wrappedKeyBytes = Base64.decode(wrappedKeyString, Base64.NO_WRAP);
                SecretKey key = null;
                try {
                    cipher.init(Cipher.UNWRAP_MODE, keyPair.getPrivate());
                    key = (SecretKey) cipher.unwrap(
                            wrappedKeyBytes, "AES", Cipher.SECRET_KEY);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // If unwrapping failed, key is null here, so the block below makes and stores a
                // new AES key. Text encrypted under the old key then fails to decrypt, and
                // decryptLastAccount returns null.
                wrappedKey = key;
            }
            if (wrappedKey == null) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                // A 256-bit key. It is wrapped with the public key and stored in Base64 so later
                // runs can unwrap the same key.
                keyGenerator.init(256);
                wrappedKey = keyGenerator.generateKey();

                byte[] wrappedKey = null;
                try {
                    cipher.init(Cipher.WRAP_MODE, keyPair.getPublic());
                    wrappedKey = cipher.wrap(this.wrappedKey);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferences.Editor editor = preferences.edit();
                String wrappedString = Base64.encodeToString(wrappedKey, Base64.NO_WRAP);
                editor.putString(
                        "settings.security.wrappedKey", wrappedString);
                // apply writes the preference in the background, so the key is in memory at once
                // but reaches disk later.
                editor.apply();
            }
            return;
        }
        catch (Exception e) {
            ex = e;
        }
        // Any other failure, such as a missing cipher or preferences problem, leaves this method
        // as a RuntimeException.
        throw new RuntimeException(ex);
    }

    /**
     * Returns the decrypted last account, or null when there is no key, no stored text, or any
     * decoding or decryption step fails.
     */
    public final String decryptLastAccount() {
        DepositModel depositModel = DepositModel.getInstance();
        SharedPreferences preferences = depositModel.appContext
                .getSharedPreferences("RDCSettings", Context.MODE_PRIVATE);
        String encryptedText = preferences.getString("settings.deposit.lastAccount", null);
        synchronized (DepositCrypto.class) {
            String text = null;
            if (wrappedKey != null && encryptedText != null) {
                try {
                    // Stored as base64 IV and base64 cipher text, separated by "]"
                    String[] parts = encryptedText.split("]");
                    // For example, "aaa]bbb" splits into two parts and goes on to decoding. "aaa"
                    // alone or "aaa]" gives one part, since split drops trailing empty strings,
                    // and the method returns null. Standard Base64 never contains "]".
                    if (parts.length != 2) {
                        throw new IllegalArgumentException("Invalid encypted text format");
                    }
                    byte[] iv = Base64.decode(parts[0], Base64.NO_WRAP);
                    byte[] encryptedBytes = Base64.decode(parts[1], Base64.NO_WRAP);
                    // The first part becomes the CBC IV, which must be 16 bytes for AES or init
                    // throws.
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                    cipher.init(Cipher.DECRYPT_MODE, wrappedKey, ivParameterSpec);
                    byte[] valueBytes = cipher.doFinal(encryptedBytes);
                    text = new String(valueBytes, StandardCharsets.UTF_8);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return text;
        }
    }
}
