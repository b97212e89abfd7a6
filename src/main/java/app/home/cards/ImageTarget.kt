/*
 * Glide request listener for a template card's image: when the load fails, the whole card view is
 * hidden. Neither callback consumes the event, so Glide still goes on to update the target itself.
 */
package app.home.cards

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Watches a template card's image load: a card whose image can't be loaded is hidden.
 */
class ImageTarget(private val holder: TemplateCardHolder) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // GONE rather than INVISIBLE, so the hidden card also gives up its space in the layout.
        holder.binding.root.visibility = View.GONE
        // Returning false lets Glide go on to the target's own failure handling.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Returning false leaves it to Glide to put the drawable into the target.
        return false
    }
}
