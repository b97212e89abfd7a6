/*
 * Each Glide lifecycle callback is forwarded to the wrapped menu item's icon, so the item shows
 * the placeholder while loading and after clearing, the error drawable on failure and the loaded
 * drawable when ready.
 */
package bottomnav;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that shows the loaded (or placeholder/error) drawable as a bottom navigation
 * item's icon.
 */
public final class MenuItemTarget extends CustomTarget<Drawable> {

    private final MenuItem menuItem;

    public MenuItemTarget(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        menuItem.setIcon(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        menuItem.setIcon(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The transition is ignored, so the icon is swapped at once.
        menuItem.setIcon(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Replacing the icon on clear keeps the item from still holding a drawable that Glide may
        // recycle.
        menuItem.setIcon(placeholder);
    }
}
