/*
 * Handles local login against a per-user vault reached through the CryptoProvider from
 * ServiceLocator, plus a per-user SharedPreferences file. loginUser unlocks the vault, or deletes
 * and recreates it, using the value k_2.t0 gives for the password and stored salt together with
 * the user's login preference; on success it saves that preference and the salt.
 * validateCredentials sets the provider's vaultName and checks that the vault holds two non-empty
 * values. createAuthTokenInfo starts a session, calls validateCredentials, and takes a consumer
 * key either from the current vault or from an older "Secure_" vault. The SessionManager singleton
 * and the provider's vaultName and unlockKey are shared across these calls.
 */
package app.core;

import app.util.PreferenceStore;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.appcompat.widget.k_2;

import com.banking.bankinglibrary.model.request.beans.AuthTokenInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.di.mobilesdk.exceptions.SecurityException;
import com.intuit.security.SecureVaultException;
import com.intuit.security.SecureVaultStore;

import tracking.AnalyticsTracker;
import vault.CryptoProvider;
import vault.ServiceLocator;
import session.SessionManager;
import vault.VaultManager;

public final class LoginHelper
{

	/**
	 * Removes the intent extra named "KEY_USER_ID" plus the k_2.d1 result for the user, then
	 * empties that user's preferences file. commit writes synchronously, so the file is already
	 * empty when this returns.
	 */
	public static void clearUserData(Intent intent, String userName)
		throws SecurityException
	{
		String cndKey = k_2.d1(userName);
		intent.removeExtra((new StringBuilder()).append("KEY_USER_ID").append(cndKey).toString());
		String pcndKey = Utils.getUserPrefsName(userName);
		SharedPreferences pref = Utils.activityController.getSharedPreferences(pcndKey, 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}

	public static boolean loginUser(Intent intent, String userName, String password)
		throws SecurityException
	{
		// Either the stored preference or a new unique id. On a first login this id becomes the
		// user's permanent value once the login succeeds.
		String pissu = getUserLoginPreference(userName);
		String salt = k_2.p0(userName);
		// With no salt for the user, login fails at once and the vault is left untouched.
		if (!TextUtils.isEmpty(salt)) 
		{
			CryptoProvider cryptoProvider = ServiceLocator.get(CryptoProvider.class);
			String hashData = k_2.t0(password, salt);
			// a stored vault that these credentials cannot unlock is deleted
			if (cryptoProvider.hasSecureStore() && !cryptoProvider.isUnlocked() && !cryptoProvider.unlock(hashData, pissu) && !TextUtils.isEmpty(cryptoProvider.vaultName))
				VaultManager.delete(cryptoProvider.vaultName);
			// A missing store must be created. If that fails, the user's data is cleared, which
			// makes getUserLoginPreference return a new id, and creation is retried once. A second
			// failure clears the data again and returns false.
			boolean isStoredCryptoLost = !cryptoProvider.hasSecureStore();
			if (isStoredCryptoLost && !cryptoProvider.createStore(userName, hashData, pissu))
			{
				clearUserData(intent, userName);
				pissu = getUserLoginPreference(userName);
				boolean isUserOkay = cryptoProvider.createStore(userName, hashData, pissu);
				if (!isUserOkay)
				{
					clearUserData(intent, userName);
					return false;
				}
			}
			// The store exists but still cannot be unlocked: the per-user intent extra is dropped
			// and false is returned, and the preferences are left as they are.
			boolean isLoginNoLongerValid = !cryptoProvider.isUnlocked() && !cryptoProvider.unlock(hashData, pissu);
			if (isLoginNoLongerValid)
			{
				String safeId = k_2.d1(userName);
				String key = (new StringBuilder()).append("KEY_USER_ID").append(safeId).toString();
				intent.removeExtra(key);
				return false;
			}
			// Saves the preference and salt so that the next getUserLoginPreference call returns
			// the same value the vault was unlocked with. They are written in two separate
			// commits.
			String pcndKey = Utils.getUserPrefsName(userName);
			SharedPreferences pref = Utils.activityController.getSharedPreferences(pcndKey, 0);
			SharedPreferences.Editor edtr = pref.edit();
			edtr.putString("userLoginPreference", pissu);
			edtr.commit();
			edtr = pref.edit();
			edtr.putString("salt_for_hash", salt);
			edtr.commit();
			// Records whether this successful login was a BMA login.
			PreferenceStore.putBoolean("lastLoginTypeWasBma", SessionManager.getInstance().bmaLogin);
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Returns null for a null user name. Otherwise it returns the stored "userLoginPreference"
	 * when the prefs file exists and the value is non-empty, and a newly generated id otherwise.
	 * That new id is not saved here; loginUser saves it only after a successful login.
	 */
	public static String getUserLoginPreference(String userName)
		throws SecurityException
	{
		String loginPreference;
		if (userName == null)
		{
			loginPreference = null;
		} else
		{
			loginPreference = null;
			if (PrefsStore.hasPrefsFile(userName))
			{
				SharedPreferences pref = Utils.activityController.getSharedPreferences(Utils.getUserPrefsName(userName), 0);
				loginPreference = pref.getString("userLoginPreference", null);
			}
			if (Utils.isNullOrEmpty(loginPreference))
				loginPreference = Utils.generateUniqueId();
		}
		Utils.debugLog();
		return loginPreference;
	}

	/**
	 * Returns true only when a store exists, it unlocks, and both readValue results are non-empty.
	 * When Crypto.encode returns null, vaultName keeps its previous value.
	 */
	public static boolean validateCredentials(String userName, String password)
		throws SecurityException
	{
		Utils.debugLog();
		String prefs = getUserLoginPreference(userName);
		String salt = k_2.p0(userName);
		if (!TextUtils.isEmpty(salt))
		{
			String hashData = k_2.t0(password, salt);
			CryptoProvider cryptoProvider = ServiceLocator.get(CryptoProvider.class);
			String userNameBase64 = Crypto.encode(userName);
			if (userNameBase64 != null)
				cryptoProvider.vaultName = (new StringBuilder()).append("SecureV2_").append(k_2.d1(userNameBase64)).toString();
			boolean hasSecureStore = cryptoProvider.hasSecureStore();
			if (hasSecureStore)
			{
				cryptoProvider.unlock(hashData, prefs);
				if (cryptoProvider.isUnlocked())
				{
					String session = cryptoProvider.readValue(kotlinx.coroutines.z_2.i());
					String bConsumerKey = cryptoProvider.readValue(kotlinx.coroutines.z_2.g());
					if (!TextUtils.isEmpty(bConsumerKey) && !TextUtils.isEmpty(session))
						return true;
				}
				// On any failure after the store was found, the unlock key is cleared and the
				// vault is closed, so no half-open vault remains for later calls.
				cryptoProvider.unlockKey = null;
				if (!TextUtils.isEmpty(cryptoProvider.vaultName))
					VaultManager.close(cryptoProvider.vaultName);
			}
		}
		return false;
	}

	/**
	 * ServiceLocator.init must run before any ServiceLocator.get. Every call creates a new session
	 * id and passes it to analytics. It then calls validateCredentials, which also sets the
	 * vaultName read further down.
	 */
	public static AuthTokenInfoObj createAuthTokenInfo(Context context, String userName, String password)
		throws SecurityException
	{
		AuthTokenInfoObj authTokenInfoObj = new AuthTokenInfoObj();
		String s = Crypto.encode(userName);
		authTokenInfoObj.setUserName(s);
		authTokenInfoObj.setPassword(password);
		ServiceLocator.init(context);

		SessionManager sessionManager = SessionManager.getInstance();
		sessionManager.userName = userName;
		sessionManager.password = password;
		SessionManager sessionManager2 = SessionManager.getInstance();
		String timeStamp = Utils.generateUniqueId();
		sessionManager2.sessionId = timeStamp;
		String timestamp = SessionManager.getInstance().sessionId;
		AnalyticsTracker.setSessionId(timestamp);
		boolean invalidCreds = validateCredentials(userName, password);
		// The flag is true when validateCredentials found both values. Combined with BMA being
		// enabled, the consumer key comes straight from the current vault and the legacy vault is
		// never touched.
		if (invalidCreds) 
		{
			boolean isBmaLogin = SessionManager.isBmaEnabled();
			if (isBmaLogin)
			{
				CryptoProvider cryptoProvider = ServiceLocator.get(CryptoProvider.class);
				String encryptedConsumerKey = cryptoProvider.readValue(kotlinx.coroutines.z_2.g());
				authTokenInfoObj.setConsumerKey(encryptedConsumerKey);
				return authTokenInfoObj;
			}
		}
		// fall back to the consumer key kept in the older "Secure_" vault
		CryptoProvider cryptoProvider = ServiceLocator.get(CryptoProvider.class);
		String userLoginPreference = getUserLoginPreference(userName);
		String legacyVaultName = "Secure_" + k_2.d1(Crypto.encode(userName));
		SecureVaultException.SecureVaultErrors legacyStatus = SecureVaultStore.getStatus(legacyVaultName);
		SecureVaultException.SecureVaultErrors currentStatus = SecureVaultStore.getStatus(cryptoProvider.vaultName);
		SecureVaultException.SecureVaultErrors noData = SecureVaultException.SecureVaultErrors.NO_DATA_FOUND;
		String consumerKey = "";
		// Three cases. If the legacy vault has data and the current one has none, the key is read
		// from the legacy vault. If both have data, the legacy vault is deleted. If the legacy
		// vault is empty, nothing happens. A read error also deletes the legacy vault.
		if (legacyStatus != noData)
		{
			if (currentStatus == noData)
			{
				try
				{
					// The legacy vault is opened with a key built through k_2.d1 from the
					// preference and the encoded user name. The third column of the last returned
					// entry is taken as the consumer key.
					String[][] entries = VaultManager.open(legacyVaultName,
							k_2.d1(k_2.d1(userLoginPreference) + Crypto.encode(userName)), userLoginPreference)
							.readAll(kotlinx.coroutines.z_2.g());
					if (entries != null)
						consumerKey = entries[entries.length - 1][2];
					VaultManager.close(legacyVaultName);
				}
				catch (SecureVaultException e)
				{
					VaultManager.delete(legacyVaultName);
					e.getMessage();
					Utils.debugLog();
				}
			} else
			{
				VaultManager.delete(legacyVaultName);
			}
		}
		// If the key is still empty, the token object is returned without a consumer key.
		if (!TextUtils.isEmpty(consumerKey))
			authTokenInfoObj.setConsumerKey(consumerKey);
		return authTokenInfoObj;
	}
}
