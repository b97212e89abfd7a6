/*
 * Holds the deposit screens' colour and style settings as mutable public fields on one shared
 * instance, and turns them into colour ints on request. @ColorRes fields are resource ids resolved
 * through ContextCompat with a context. Most context getters fall back to a @ColorInt field when
 * their resource id is 0; for example, getErrorColor falls back to alertColor. The static colour
 * helpers read brand colours from the application theme and ignore these fields. The screen
 * helpers measure the current window, and styleButton hands off to an optional ButtonStyler.
 */
package app.deposit.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class ThemeColors {
    public int themeMode = -1;
    /** The theme (a style resource) the deposit screens apply; 0 keeps the app's theme. */
    public int defaultIndex = 0;
    @ColorRes
    public int backgroundColor = android.R.color.background_light;
    @ColorRes
    public int infoColor = android.R.color.holo_blue_dark;
    @ColorRes
    public int borderColor = android.R.color.black;
    @ColorRes
    public int fillColor = android.R.color.holo_blue_light;
    @ColorRes
    public int accentColor = android.R.color.holo_blue_light;
    @ColorRes
    public int textColor = android.R.color.black;
    @ColorRes
    public int disabledColor = android.R.color.darker_gray;
    @ColorRes
    public int subtleColor = android.R.color.holo_blue_dark;
    @ColorRes
    public int iconColor = android.R.color.black;
    @ColorRes
    public int transparentColor = android.R.color.transparent;
    @ColorRes
    public int mutedColor = android.R.color.darker_gray;
    @ColorRes
    public int errorColor = android.R.color.holo_red_dark;
    @ColorRes
    public int warningColor = android.R.color.holo_orange_dark;
    @ColorRes
    public int successColor = android.R.color.holo_green_dark;
    @ColorRes
    public int surfaceColor = android.R.color.white;
    /**
     * Stays 0 by default, so getBackgroundColor returns 0 until this or fallbackColor is set.
     */
    @ColorRes
    public int overrideColor = 0;
    @ColorRes
    public int dangerColor = android.R.color.holo_red_dark;
    @ColorRes
    public int lightTextColor = android.R.color.white;
    @ColorRes
    public int primaryColor = android.R.color.holo_blue_dark;
    @ColorRes
    public int secondaryColor = android.R.color.holo_blue_light;
    @ColorRes
    public int highlightColor = android.R.color.white;

    /**
     * Literal ARGB ints, used as they are without a context. Several serve as fallbacks for the
     * resource ids above; for example, hintColor stands in for disabledColor.
     */
    @ColorInt
    public int dividerColor = 0xffcccccc;
    @ColorInt
    public int linkColor = 0xff0000ff;
    @ColorInt
    public int shadowColor = 0xff000000;
    @ColorInt
    public int rippleColor = 0xff00ffff;
    @ColorInt
    public int focusColor = 0xff00ffff;
    @ColorInt
    public int strokeColor = 0xff000000;
    @ColorInt
    public int hintColor = 0xff444444;
    @ColorInt
    public int selectionColor = 0xff0000ff;
    @ColorInt
    public int outlineColor = 0xff000000;
    @ColorInt
    public int noneColor = 0;
    @ColorInt
    public int placeholderColor = 0xff444444;
    @ColorInt
    public int alertColor = 0xffff0000;
    /**
     * Color.rgb sets alpha to 255, so this colour is fully opaque.
     */
    @ColorInt
    public int cautionColor = Color.rgb(255, 159, 10);
    @ColorInt
    public int okColor = 0xff00ff00;
    @ColorInt
    public int whiteColor = 0xffffffff;
    /**
     * getBackgroundColor reads this only while overrideColor is 0; while both are 0 there is no
     * override at all.
     */
    @ColorInt
    public int fallbackColor = 0;
    @ColorInt
    public int redColor = 0xffff0000;
    @ColorInt
    public int lightWhiteColor = 0xffffffff;
    @ColorInt
    public int blueColor = 0xff0000ff;
    @ColorInt
    public int cyanColor = 0xff00ffff;
    @ColorInt
    public int whiteTint = 0xffffffff;

    @ColorInt
    public int borderColorValue = 0xff000000;
    @ColorInt
    public int transparentColorValue = 0;
    @ColorInt
    public int iconColorValue = 0xff000000;

    /** Shown in the deposit list's footer row; null keeps the layout's image. */
    public Bitmap footerImage = null;
    /** Endorsement logo drawn on the captured front image; null draws none. */
    public Bitmap logoBitmap = null;

    /**
     * When true, deposit pages load the colour front and back images; when false, they load the
     * black-and-white ones.
     */
    public boolean useFilledStyle = true;
    public boolean useBorderStyle = true;
    public boolean useRoundCorners = false;

    /**
     * While this is null, styleButton does nothing.
     */
    public ButtonStyler buttonStyler = null;

    /**
     * The JVM only initialises this nested class on first access, so the shared instance is
     * created on first use, once.
     */
    public static final class InstanceHolder {
        public static final ThemeColors INSTANCE = new ThemeColors();
    }

    public ThemeColors() {}

    /** The shared instance's formats, for screens that show deposit amounts. */
    public static final class Formatters {
        /**
         * Reading this field initialises InstanceHolder, so it is the same DecimalFormat object
         * the pages use, with its negative prefix already set.
         */
        public static final DecimalFormat currencyFormat = InstanceHolder.INSTANCE.currencyFormat;
    }

    public final DecimalFormat currencyFormat = (DecimalFormat)NumberFormat.getCurrencyInstance(Locale.US);
    {
        // Instance initialisers run in textual order, so this runs right after the format is
        // created. It makes -12.5 format as -$12.50.
        currencyFormat.setNegativePrefix("-$");
        currencyFormat.setNegativeSuffix("");
    }

    /**
     * On API 30 and later, returns the current window bounds minus the navigation-bar and cutout
     * insets, counted even when those bars are hidden. For example, 1080x2400 bounds with a 63 px
     * top inset and a 126 px bottom inset give 1080x2211. Older versions use the default display's
     * size.
     */
    public static Point getScreenSize(Context context) {
        final Point screenSize = new Point();
        final WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = wm.getCurrentWindowMetrics();
            final Rect bounds = metrics.getBounds();
            final Insets insets = metrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()
                                               | WindowInsets.Type.displayCutout());
            final int horizontalInsets = insets.left + insets.right;
            final int verticalInsets = insets.top + insets.bottom;
            screenSize.x = bounds.width() - horizontalInsets;
            screenSize.y = bounds.height() - verticalInsets;
        }
        else {
            Display display = wm.getDefaultDisplay();
            display.getSize(screenSize);
        }
        return screenSize;
    }

    /**
     * Reads the default display's density factor, the number of pixels per dp.
     */
    public static float getScreenDensity(Context context) {
        final WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.density;
    }

    /**
     * getBackgroundColor returns 0 whenever this is false.
     */
    public final boolean hasColorOverride() {
        return (overrideColor != 0 || fallbackColor != 0);
    }

    /**
     * Uses the overrideColor resource when set, then fallbackColor as a raw int, then 0. The
     * backgroundColor field plays no part here.
     */
    public final int getBackgroundColor(Context context) {
        final ThemeColors colors = this;

        final int result;
        if (!colors.hasColorOverride()) {
            result = 0;
        } else {
            if (colors.overrideColor == 0) {
                result = colors.fallbackColor;
            } else {
                result = ContextCompat.getColor(context, colors.overrideColor);
            }
        }
        return result;
    }

    public final int getSurfaceColor(Context context) {
        final ThemeColors colors = this;

        final int result;
        if (colors.surfaceColor == 0) {
            result = colors.whiteColor;
        } else {
            result = ContextCompat.getColor(context, colors.surfaceColor);
        }
        return result;
    }

    public final int getErrorColor(Context context) {
        final ThemeColors colors = this;

        final int result;
        if (colors.errorColor == 0) {
            result = colors.alertColor;
        } else {
            result = ContextCompat.getColor(context, colors.errorColor);
        }
        return result;
    }

    public final int getAccentColor(Context context) {
        final ThemeColors colors = this;

        final int result;
        if (colors.accentColor == 0) {
            result = colors.focusColor;
        } else {
            result = ContextCompat.getColor(context, colors.accentColor);
        }
        return result;
    }

    public final int getInfoColor(Context context) {
        final ThemeColors colors = this;

        final int result;
        if (colors.infoColor == 0) {
            result = colors.linkColor;
        } else {
            result = ContextCompat.getColor(context, colors.infoColor);
        }
        return result;
    }

    public final int getSuccessColor(Context context) {
        final ThemeColors colors = this;

        final int result;
        if (colors.successColor == 0) {
            result = colors.okColor;
        } else {
            result = ContextCompat.getColor(context, colors.successColor);
        }
        return result;
    }

    public final int getTextColor(Context context) {
        final ThemeColors colors = this;

        final int result;
        if (colors.textColor == 0) {
            result = colors.strokeColor;
        } else {
            result = ContextCompat.getColor(context, colors.textColor);
        }

        return result;
    }

    public final int getDisabledColor(Context context) {
        final ThemeColors colors = this;

        final int result;
        if (colors.disabledColor == 0) {
            result = colors.hintColor;
        } else {
            result = ContextCompat.getColor(context, colors.disabledColor);
        }

        return result;
    }

    /**
     * Reads mutedColor, not subtleColor, and falls back to placeholderColor when it is 0.
     */
    public final int getSubtleColor(Context context) {
        final ThemeColors colors = this;

        final int result;
        if (colors.mutedColor == 0) {
            result = colors.placeholderColor;
        } else {
            result = ContextCompat.getColor(context, colors.mutedColor);
        }

        return result;
    }

    public final int getHighlightColor(Context context) {
        final int result;
        if (highlightColor == 0) {
            result = whiteTint;
        } else {
            result = ContextCompat.getColor(context, highlightColor);
        }
        return result;
    }

    /**
     * With its default resource id, warningColor always resolves through ContextCompat;
     * cautionColor is only used after warningColor is set to 0.
     */
    public final int getWarningColor(Context context) {
        final ThemeColors colors = this;

        final int result;
        if (colors.warningColor == 0) {
            result = colors.cautionColor;
        } else {
            result = ContextCompat.getColor(context, colors.warningColor);
        }

        return result;
    }

    /**
     * Does nothing when either the context or the styler is null; otherwise it makes exactly one
     * styler call, chosen by active.
     */
    public final void styleButton(final Context context, MaterialButton button, final boolean active) {
        if (context != null && buttonStyler != null) {
            if (active)
                buttonStyler.applyActive(context, button);
            else
                buttonStyler.applyInactive(context, button);
        }
    }

    // ---- the app's brand colours, read from the application theme (0 when the theme lacks one)

    private static int themeColor(int attr) {
        // Utils.appContext must already be set, since it is used without a check. A nonzero
        // resourceId means the attribute refers to a colour resource, which ContextCompat
        // resolves; a literal colour leaves it 0, and value.data then holds the ARGB int.
        Context context = com.banking.bankinglibrary.utils.Utils.appContext;
        android.util.TypedValue value = new android.util.TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    public static int getPrimaryColor() {
        return themeColor(com.banking.bankinglibrary.R.attr.colorPrimary);
    }

    public static int getAccentColor() {
        return themeColor(com.banking.bankinglibrary.R.attr.colorAccent);
    }

    public static int getOnPrimaryColor() {
        return themeColor(com.banking.bankinglibrary.R.attr.colorOnPrimary);
    }

    /**
     * Reads colorPrimaryDark from the theme.
     */
    public static int statusBarColor() {
        return themeColor(com.banking.bankinglibrary.R.attr.colorPrimaryDark);
    }

    /**
     * Reads the platform's android:colorBackground, which is unrelated to the instance method
     * getBackgroundColor(Context).
     */
    public static int getBackgroundColor() {
        return themeColor(android.R.attr.colorBackground);
    }

    /**
     * textColorPrimary is often a colour state list, for which ContextCompat.getColor returns the
     * default colour.
     */
    public static int getTextColor() {
        return themeColor(android.R.attr.textColorPrimary);
    }

    /**
     * This and the aliases below each return the same theme colour as the helper they call, so
     * they all change together with the theme.
     */
    public static int primary() {
        return getPrimaryColor();
    }

    public static int primaryColor() {
        return getPrimaryColor();
    }

    public static int getThemeColor() {
        return getPrimaryColor();
    }

    public static int getToolbarColor() {
        return getPrimaryColor();
    }

    public static int getHeaderColor() {
        return getPrimaryColor();
    }

    public static int getHeaderBackgroundColor() {
        return getPrimaryColor();
    }

    public static int headerBackgroundColor() {
        return getPrimaryColor();
    }

    public static int titleBackgroundColor() {
        return getPrimaryColor();
    }

    public static int getAccountHeaderBackground() {
        return getPrimaryColor();
    }

    public static int getCardColor() {
        return getPrimaryColor();
    }

    public static int cardColor() {
        return getPrimaryColor();
    }

    /**
     * The button, icon, tint and favourite colours all follow colorAccent.
     */
    public static int getButtonColor() {
        return getAccentColor();
    }

    public static int getIconColor() {
        return getAccentColor();
    }

    public static int defaultTint() {
        return getAccentColor();
    }

    public static int getFavoriteColor() {
        return getAccentColor();
    }

    public static int favoritedColor() {
        return getAccentColor();
    }

    public static int favoriteIconColor() {
        return getAccentColor();
    }

    /**
     * Content drawn on primary-coloured surfaces uses colorOnPrimary.
     */
    public static int onPrimary() {
        return getOnPrimaryColor();
    }

    public static int getToolbarContentColor() {
        return getOnPrimaryColor();
    }

    public static int contentColor() {
        return getOnPrimaryColor();
    }

    public static int foregroundColor() {
        return getOnPrimaryColor();
    }

    public static int headerTextColor() {
        return getOnPrimaryColor();
    }

    public static int backgroundColor() {
        return getBackgroundColor();
    }

    /**
     * Set through buttonStyler; styleButton calls one of these methods each time it runs with a
     * styler and a context.
     */
    public interface ButtonStyler {
        void applyActive(Context context, MaterialButton button);
        void applyInactive(Context context, MaterialButton button);
    }
}
