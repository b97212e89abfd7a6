/*
 * Draws the image as usual, then a rectangle outline over it in the color set by setBorderColor,
 * which redraws the view at once.
 */
package com.alvetec.rdcframework.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with a colored border around it; the border color shows the state of the item.
 */
public class BorderedImageView extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BorderedImageView(Context context) {
        this(context, null);
    }

    public BorderedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke: at density 2.0 that is 4 pixels.
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        // Color 0 is fully transparent, so no border shows until setBorderColor is called.
        borderPaint.setColor(0);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on the rectangle's edge, so insetting by half its width keeps it
        // inside the view: a 4 px stroke is drawn 2 px in.
        float inset = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
    }
}
