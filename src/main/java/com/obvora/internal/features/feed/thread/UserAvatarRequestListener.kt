package com.obvora.internal.features.feed.thread

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A [RequestListener] to handle the result of loading a user avatar image.
 *
 * It shows the avatar view in the thread screen's bottom bar once the image is ready,
 * but only while the fragment's binding (`_mBinding`) is not null.
 *
 * @param fragment A reference to the [PulsateThreadFragment] that owns this listener.
 */
class UserAvatarRequestListener(
    private val fragment: PulsateThreadFragment
) : RequestListener<Drawable> {

    /**
     * Called when a load operation has completed successfully and the resource has been decoded.
     *
     * @param resource The loaded [Drawable] that will be displayed.
     * @param model The model used to load the resource.
     * @param target The [Target] that is being loaded into.
     * @param dataSource The [DataSource] from which the resource was loaded.
     * @param isFirstResource True if this is the first resource to have been loaded.
     *
     * @return Always `false`, so the [Target] updates its view.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Glide can deliver a result after the fragment's view is gone; touching the bottom bar
        // binding then would fail, so the view is left untouched.
        if (fragment._mBinding == null) {
            return false
        }

        // The avatar stays hidden until an image is ready, so a failed load leaves it invisible.
        fragment.mBindingBottomBar.userAvatar.visibility = View.VISIBLE
        // Returning false lets Glide still set the drawable on the target itself.
        return false
    }

    /**
     * Called if the resource load fails.
     * This method is not implemented to do anything special on failure.
     *
     * @return `false` for the event to proceed to the [Target].
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide apply its own error handling to the target.
        return false
    }
}
