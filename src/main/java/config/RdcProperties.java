package config;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.banking.bankinglibrary.properties.PropertyFactory;

/**
 * The check deposit's display properties: the camera frame (the screen in landscape, as the camera
 * runs) and the check guide inside it, a centred box of a check's proportions (6 by 2.75 inches)
 * taking 80% of the frame's width; and the image generator
 * reported with each check.
 */
public class RdcProperties extends PropertyFactory.Property {

    private static final float CHECK_ASPECT = 6f / 2.75f;

    public final Rect frameRect = new Rect();
    public final Rect checkRect = new Rect();
    public String imageGeneratorVersion;

    public RdcProperties() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int frameWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        int frameHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        frameRect.set(0, 0, frameWidth, frameHeight);
        int checkWidth = Math.round(frameWidth * 0.8f);
        int checkHeight = Math.min(Math.round(checkWidth / CHECK_ASPECT), frameHeight);
        int left = (frameWidth - checkWidth) / 2;
        int top = (frameHeight - checkHeight) / 2;
        checkRect.set(left, top, left + checkWidth, top + checkHeight);
    }

    /** The imaging that produced the check images, reported with each check. */
    public String getImageGenerator() {
        return "Vertifi";
    }
}
