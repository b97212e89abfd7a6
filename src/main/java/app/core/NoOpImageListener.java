/*
 * Glide request listener that returns false from both callbacks, so Glide continues its normal
 * handling and updates the target itself. The constructor ignores its url argument.
 */
package app.core;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class NoOpImageListener implements RequestListener<Object>
{

	public NoOpImageListener(String url)
	{
	}

	@Override
	public final boolean onLoadFailed(GlideException glideexception, Object obj, Target<Object> target, boolean flag)
	{
		return false;
	}

	@Override
	public final boolean onResourceReady(Object obj, Object obj1, Target<Object> target, DataSource datasource, boolean flag)
	{
		Drawable drawable;
		drawable = (Drawable)obj;
		return false;
	}
}
