/*
 * Network-event callback that navigates to a fixed string key when fired. The controller is read
 * from Utils.activityController at event time, not at construction, so the navigation uses
 * whichever controller is current when the event arrives.
 */
package app.core;

import android.os.Message;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.utils.Utils;

import java.util.LinkedHashMap;

public final class NavigationCallback
	implements NetworkEventListener
{

	public final String navigationKey;

	public NavigationCallback(String s)
	{
		navigationKey = s;
	}

	@Override
	public final void onNetworkEvent(Message message)
	{
		IFSActivityController ifsactivitycontroller = (IFSActivityController) Utils.activityController;
		String s = navigationKey;
		LinkedHashMap linkedhashmap = NavigationManager.navigationItems;
		NavigationManager.navigateTo(ifsactivitycontroller, s);
	}
}
