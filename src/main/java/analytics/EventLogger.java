package analytics;

import android.util.Log;

/**
 * Logs the capture events (orientation changes and the like) of the current session.
 */
public final class EventLogger
{
	private static final EventLogger INSTANCE = new EventLogger();

	public static EventLogger getInstance()
	{
		return INSTANCE;
	}

	public void log(String event)
	{
		Log.d("EventLogger", event);
	}
}
