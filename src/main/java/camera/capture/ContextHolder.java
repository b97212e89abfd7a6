package camera.capture;

import android.content.Context;

/**
 * Keeps the application context of a camera.
 */
public final class ContextHolder
{
	public final Context context;

	public ContextHolder(Context context)
	{
		this.context = context.getApplicationContext();
	}
}
