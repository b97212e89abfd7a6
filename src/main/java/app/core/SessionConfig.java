/*
 * Holds three named PrefsStore files, a string cache, and a cached decrypted user configuration.
 * getUserKey decrypts the secure entry named by k_2.i0 with the session's encryptionKey and keeps
 * the result. hasStoredConfig and getNavigation build on it, and getNavigation parses it as JSON.
 * These synchronized methods share the class lock, so concurrent callers do not decrypt at the
 * same time.
 */
package app.core;

import app.util.PreferenceStore;
import android.text.TextUtils;

import androidx.appcompat.widget.k_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.banking.bankinglibrary.model.JSON.navigation.Navigation;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

import session.SessionManager;

public final class SessionConfig
{

	public static final PrefsStore regDDPreferences = new PrefsStore("regDDPreferenceFile");
	public static final PrefsStore unsecuredPreferences = new PrefsStore("unSecuredPreferenceFile");
	public static final PrefsStore securePreferences = new PrefsStore("secureconfigfile");
	public static final HashMap configCache = new HashMap();
	public static String cachedUserKey;

	/**
	 * Example: with a resource value of 3600000 and a timestamp saved two hours ago, now minus the
	 * timestamp is 7200000, so the result is true. A resource value that is not a number makes
	 * Long.parseLong throw.
	 */
	public static boolean isConfigStale()
	{
		long now = System.currentTimeMillis();
		long lastTimeStamp = PreferenceStore.getLong("lastTimeStamp");
		long timeout = Long.parseLong(Utils.getResourceString(R.string.stale_config_duration));
		return now - lastTimeStamp > timeout;
	}

	public static synchronized String getUserKey()
	{
		// The cache is filled only on success. A failure leaves it null, so the next call tries to
		// decrypt again.
		if (cachedUserKey == null)
			try
			{
				String cfgname = k_2.i0();
				String eKey = securePreferences.readString(cfgname);
				cachedUserKey = Crypto.decrypt(eKey, SessionManager.getInstance().encryptionKey);
			}
			catch (Exception e)
			{
				cachedUserKey = null;
				e.getMessage();
			}
		return cachedUserKey;
	}

	public static synchronized boolean hasStoredConfig()
	{
		boolean flag = false;
		// An empty config name returns false without any decryption.
		if (!TextUtils.isEmpty(k_2.i0()))
		{
			String key = getUserKey();
			flag = !TextUtils.isEmpty(key);
		}
		return flag;
	}

	public static synchronized void clearSecureConfig()
	{
		String cfgname = k_2.i0();
		securePreferences.remove(cfgname);
	}

	public static synchronized Navigation getNavigation()
	{
		Navigation navigation = new Navigation();
		if (hasStoredConfig())
		{
			GsonBuilder gsonbuilder = new GsonBuilder();
			PostConversionAdapterFactory postConversionAdapterFactory = new PostConversionAdapterFactory();
			gsonbuilder.registerTypeAdapterFactory(postConversionAdapterFactory);
			// fromJson is outside the try block, so only failures in getNavigation, including a
			// null container from empty input, fall back to the empty Navigation.
			UserConfigurationDataContainer userConfigurationDataContainer = (UserConfigurationDataContainer)gsonbuilder.create().fromJson(getUserKey(), UserConfigurationDataContainer.class);
			try
			{
				navigation = userConfigurationDataContainer.getNavigation();
			}
			catch (Exception e)
			{
				e.getMessage();
			}
		}
		return navigation;
	}

	public static void putCachedValue(String key, String value)
	{
		configCache.put(key, value);
	}

	/**
	 * Reads the trimmed key from the regDD file and falls back to the resource string only when no
	 * value is stored.
	 */
	public static String getPreferenceOrDefault(int constantsKey, String preferencesKey)
	{
		String value = regDDPreferences.readString(preferencesKey.trim());
		if (value == null)
			value = Utils.getResourceString(constantsKey);
		return value;
	}

}
