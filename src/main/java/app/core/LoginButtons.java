/*
 * Builds the login screen's button list once, when the class is first loaded. The location button
 * is added only if location is enabled, and the signup button only if the configured mobile
 * registration URL is non-empty. The more button is always added, and always last.
 */
package app.core;

import android.text.TextUtils;

import androidx.activity.n_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;

public final class LoginButtons
{

	public static final LoginButton moreButton;
	public static final ArrayList visibleButtons;

	/**
	 * Runs only once per class loader, so later changes to the location setting or the
	 * configuration do not change visibleButtons.
	 */
	static 
	{
		LoginButton locationButton = new LoginButton(101, R.string.location_button_login, 6);
		LoginButton signupButton = new LoginButton(102, R.string.signup_button_login, 8);
		moreButton = new LoginButton(R.drawable.icon_more, R.string.more_button_login, 12);
		visibleButtons = new ArrayList();
		if (Utils.isLocationEnabled())
			visibleButtons.add(locationButton);
		FISpecificConfiguration fisspecificconfiguration = (FISpecificConfiguration) n_2.p(FISpecificConfiguration.class);
		String url = fisspecificconfiguration.getMobileRegistration().getUrl();
		if (!TextUtils.isEmpty(url))
			visibleButtons.add(signupButton);
		visibleButtons.add(moreButton);
	}
}
