/*
 * Builds each image's address from base_url and the pr_getimage_url format filled with the offer
 * id and the image id. Glide loads that address into the given view, and each successful load
 * calls the shared listener with the image id. One eagerly created instance holds the listener,
 * which init clears between lists.
 */
package com.banking.bankinglibrary.components;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import listeners.ImageLoadListener;

/**
 * Loads the purchase rewards offers' images from the bank (the pr_getimage_url address under
 * base_url) into their views, and tells its one listener when an image has arrived.
 */
public final class ImageLoader {

    /**
     * Created when the class loads, so getInstance needs no locking or null check.
     */
    private static final ImageLoader instance = new ImageLoader();

    public ImageLoadListener listener;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    /** Forgets the listener of an earlier list. */
    public void init() {
        listener = null;
    }

    public void loadImage(final String imageId, ImageView view, String offerId) {
        // The format arguments go in this order: the offer id first, then the image id.
        String url = Utils.getString(R.string.base_url)
                + Utils.getFormattedString(R.string.pr_getimage_url, offerId, imageId);
        // The target is bound to the view, so Glide can cancel or clear the request along with
        // that view.
        Glide.with(view).load(url).into(new CustomViewTarget<ImageView, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                getView().setImageDrawable(resource);
                // The listener is read when the image arrives, so a listener replaced or cleared
                // by init after the load started is the one that decides.
                if (listener != null) {
                    listener.onImageLoaded(imageId);
                }
            }

            // A failed load leaves the view as it was and tells no listener.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // When Glide clears the resource, the placeholder (possibly null) replaces the
                // drawable, so the view no longer draws a released image.
                getView().setImageDrawable(placeholder);
            }
        });
    }
}
