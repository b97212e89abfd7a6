package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import com.banking.bankinglibrary.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text encryption for user ids and the secure preferences (saved user names): AES with a key
 * from the device id, or with an AES key generated once for the app.
 */
public final class Crypto
{

	private static final String SECURE_PREFS = "secure_prefs";
	private static final String APP_KEY = "__app_key";

	private Crypto()
	{
	}

	/** Base64 of the user id in text (as the login screen encrypts it), sent at sign-in and naming per-user vaults. */
	public static String encode(String text)
	{
		if (text == null)
			return null;
		return Base64.encodeToString(decrypt(text).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** Encrypts the text with a key made from the given secret; the same input gives the same output. */
	public static String encrypt(String text, String secret)
	{
		if (text == null)
			return null;
		try
		{
			byte[] key = sha256(String.valueOf(secret));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(sha256(text), 16)));
			byte[] iv = cipher.getIV();
			byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(sealed, Base64.NO_WRAP);
		} catch (Exception e)
		{
			return null;
		}
	}

	public static String decrypt(String text, String secret)
	{
		if (text == null)
			return null;
		try
		{
			String[] parts = text.split(":", 2);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha256(String.valueOf(secret)), "AES"),
					new IvParameterSpec(Base64.decode(parts[0], Base64.NO_WRAP)));
			return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
		} catch (Exception e)
		{
			return null;
		}
	}

	/** Decrypts text that {@link #encrypt} made with this device's id. */
	public static String decrypt(String text)
	{
		return decrypt(text, deviceSecret());
	}

	public static String getSecureString(String name)
	{
		return decrypt(securePrefs().getString(name, null), appKey());
	}

	/** Stores the value encrypted; null removes it. */
	public static void putSecureString(String name, String value)
	{
		if (value == null)
			securePrefs().edit().remove(name).apply();
		else
			securePrefs().edit().putString(name, encrypt(value, appKey())).apply();
	}

	/** The secure string under name as saved (the user id field it is shown in masks it). */
	public static String mask(String name)
	{
		return getSecureString(name);
	}

	private static String deviceSecret()
	{
		return AppIdentity.deviceId();
	}

	private static SharedPreferences securePrefs()
	{
		return Utils.appContext.getSharedPreferences(SECURE_PREFS, Context.MODE_PRIVATE);
	}

	/** The app's AES key, generated on first use. */
	private static synchronized String appKey()
	{
		SharedPreferences prefs = securePrefs();
		String key = prefs.getString(APP_KEY, null);
		if (key == null)
		{
			byte[] bytes = new byte[32];
			new SecureRandom().nextBytes(bytes);
			key = Base64.encodeToString(bytes, Base64.NO_WRAP);
			prefs.edit().putString(APP_KEY, key).apply();
		}
		return key;
	}

	private static byte[] sha256(String text) throws Exception
	{
		return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
	}
}
