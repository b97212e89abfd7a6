/*
 * Derives a client name from two flags and reads the device's ANDROID_ID. A BMA login adds 2 and a
 * tablet adds 1, so the sum, from 0 to 3, selects one of four fixed names. Both flags are read
 * again on every call, so the result follows the current session.
 */
package app.core;

import com.banking.bankinglibrary.utils.Utils;

import session.SessionManager;

public final class AppIdentity
{

	public static final String getAppName()
	{
		// Example: bmaLogin true on a phone gives 2, so "AndroidBizBankingApp"; both flags true
		// give 3, so "AndroidTabBizBankingApp".
		int i = 0;
		if (SessionManager.getInstance().bmaLogin)
			i += 2;
		if (DeviceFeatures.isTablet())
			i++;
		String s;
		switch (i)
		{
		default:
			s = "AndroidBankingApp";
			break;

		case 1:
			s = "AndroidTabletBankingApp";
			break;

		case 2:
			s = "AndroidBizBankingApp";
			break;

		case 3:
			s = "AndroidTabBizBankingApp";
			break;
		}
		return s;
	}

	public static final String getAppNameCopy()
	{
		int i = 0;
		if (SessionManager.getInstance().bmaLogin)
			i += 2;
		if (DeviceFeatures.isTablet())
			i++;
		String s;
		switch (i)
		{
		default:
			s = "AndroidBankingApp";
			break;

		case 1:
			s = "AndroidTabletBankingApp";
			break;

		case 2:
			s = "AndroidBizBankingApp";
			break;

		case 3:
			s = "AndroidTabBizBankingApp";
			break;
		}
		return s;
	}

	/** The device's ANDROID_ID. */
	public static String deviceId()
	{
		return android.provider.Settings.Secure.getString(Utils.appContext.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
	}
}
