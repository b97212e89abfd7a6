/*
 * Draws the bitmap stretched to the drawable's bounds, then a red circle with the count in white
 * text centred in it, in the top right corner. Alpha applies to all three paints but a colour
 * filter only to the icon.
 */
package app.deposit.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An icon with a red count badge in its top right corner; no badge for a count of 0.
 */
public final class BadgeDrawable extends Drawable {
    public final Bitmap icon;
    public final int count;
    private final Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeDrawable(Context context, Resources resources, Bitmap icon, int count) {
        this.icon = icon;
        this.count = count;
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is 10 scaled pixels, so it follows the user's font size setting.
        textPaint.setTextSize(10 * resources.getDisplayMetrics().scaledDensity);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells the layout there is no intrinsic size when no icon is set.
        return icon == null ? -1 : icon.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon == null ? -1 : icon.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (icon != null) {
            canvas.drawBitmap(icon, null, bounds, iconPaint);
        }
        if (count > 0) {
            // The radius is a quarter of the shorter side: 48 by 48 bounds give radius 12 and a
            // centre 12 in from the right and top edges, so the circle touches both edges.
            float radius = Math.min(bounds.width(), bounds.height()) / 4f;
            float cx = bounds.right - radius;
            float cy = bounds.top + radius;
            canvas.drawCircle(cx, cy, radius, badgePaint);
            // Counts above 99 are shown as 99+ to fit the circle.
            String text = count > 99 ? "99+" : String.valueOf(count);
            // Ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down until the glyphs centre on cy.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        iconPaint.setAlpha(alpha);
        badgePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the icon is filtered, so the badge keeps its red and white.
        iconPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the area around the badge circle is left undrawn, and the icon may
        // have transparent pixels too.
        return PixelFormat.TRANSLUCENT;
    }
}
