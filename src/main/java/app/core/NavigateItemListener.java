/*
 * Network-event callback that, when fired, navigates the controller and item given at construction
 * through NavigationManager.navigateTo. The Message argument is not read, so every event leads to
 * the same navigation.
 */
package app.core;

import android.os.Message;

import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.navigation.NavigationManager;

import java.util.LinkedHashMap;

public final class NavigateItemListener
	implements NetworkEventListener
{

	/**
	 * Both fields are fixed at construction, so one listener always targets the same screen.
	 */
	public final IFSActivityController controller;
	public final Item item;

	public NavigateItemListener(IFSActivityController ifsactivitycontroller, Item item1)
	{
		controller = ifsactivitycontroller;
		item = item1;
	}

	@Override
	public final void onNetworkEvent(Message message)
	{
		IFSActivityController ifsactivitycontroller = controller;
		Item item1 = item;
		LinkedHashMap linkedhashmap = NavigationManager.navigationItems;
		NavigationManager.navigateTo(ifsactivitycontroller, item1);
	}
}
