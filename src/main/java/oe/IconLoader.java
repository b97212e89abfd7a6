/*
 * Renders a drawable resource into a new ARGB_8888 bitmap, stretched to fill the requested width
 * and height.
 */
package oe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Draws a drawable resource into a bitmap of the given size.
 */
public final class IconLoader {

    public static Bitmap loadBitmap(Context context, int drawableId, int width, int height) {
        // mutate() keeps changes made to this drawable from reaching other drawables loaded from
        // the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
