/*
 * Static helpers for drawables, a reveal animation and toolbar coloring, with colors taken from
 * the shared ThemeColors instance.
 */
package app.deposit.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

public final class ViewUtils {
    /**
     * Renders a drawable resource into a new ARGB_8888 bitmap at the drawable's intrinsic width
     * and height.
     */
    public static Bitmap loadBitmap(AppCompatActivity activity, int drawableId) {
        Bitmap result = null;
        Drawable drawable = ContextCompat.getDrawable(activity, drawableId);
        drawable = drawable.mutate();
        if (drawable != null) {
            result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return result;
    }

    public static Drawable getTintedDrawable(Context context, int iconId, int color) {
        Drawable result = ContextCompat.getDrawable(context, iconId);
        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same resource.
        result = result.mutate();
        // SRC_IN keeps the icon's shape and transparency but replaces every visible pixel with the
        // given color.
        result.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

        return result;
    }

    // Spin, scale and fade a view in
    public static void animateIn(ImageView imageView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(imageView, "rotation", 0.0f, 360.0f),
                ObjectAnimator.ofFloat(imageView, "scaleX", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(imageView, "scaleY", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(imageView, "alpha", 0.0f, 1.0f));

        // Set the duration of the animation
        animatorSet.setDuration(400);
        // All four properties run together for 400 ms: one full turn while growing from zero size
        // and fading in from transparent.
        animatorSet.start();
    }

    /**
     * The context must be an Activity, since it is cast to reach the window for the status bar
     * color.
     */
    public static void applyToolbarTheme(Context context, Toolbar toolbar) {
        ThemeColors colors = ThemeColors.InstanceHolder.INSTANCE;

        // Top status bar: a color resource if set, else the plain color value
        Window window = ((Activity)context).getWindow();
        int statusBarRes = colors.borderColor;
        window.setStatusBarColor(statusBarRes == 0 ? colors.borderColorValue : ContextCompat.getColor(context, statusBarRes));
        // Background
        toolbar.setBackgroundColor(colors.getInfoColor(context));
        toolbar.setTitleTextColor(colors.getSurfaceColor(context));

        // Overrides
        if (colors.hasColorOverride()) {
            // When a color override is set, the navigation and overflow icons are tinted with the
            // background color. SRC_ATOP paints that color only where the icon is already drawn.
            int overrideColor = colors.getBackgroundColor(context);
            // Nav icon
            Drawable drawable = toolbar.getNavigationIcon();
            if (drawable != null)
                drawable.setColorFilter(overrideColor, PorterDuff.Mode.SRC_ATOP);
            // Overflow icon
            drawable = toolbar.getOverflowIcon();
            if (drawable != null)
                drawable.setColorFilter(overrideColor, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
