/*
 * Network-event listener whose handler only reads QuickLinkRouter.destinationMap into a local and
 * does nothing else.
 */
package app.core;

import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;

import java.util.Hashtable;

public final class NoOpNetworkListener
	implements NetworkEventListener
{

	@Override
	public final void onNetworkEvent(Message message)
	{
		Hashtable networkeventhandler = QuickLinkRouter.destinationMap;
	}
}
