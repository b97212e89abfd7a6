package com.banking.bankinglibrary.utils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.banking.bankinglibrary.R;

import app.deposit.ui.ThemeColors;

/**
 * Colour helpers for the app's theme: tinted toolbar navigation icons, button tint lists and
 * colours with alpha.
 */
public final class ColorConfig {

    private ColorConfig() {}

    /** The toolbar's back arrow in the given colour. */
    public static Drawable getNavigationIcon(int color) {
        Drawable icon = ContextCompat.getDrawable(Utils.appContext, R.drawable.abc_ic_ab_back_material).mutate();
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return icon;
    }

    public static Drawable tint(int color) {
        return getNavigationIcon(color);
    }

    public static Drawable createNavigationIcon(int color) {
        return getNavigationIcon(color);
    }

    public static Drawable navigationIcon(int color) {
        return getNavigationIcon(color);
    }

    /** Bottom navigation icon and text colours: the accent colour when selected, else faded text. */
    public static ColorStateList getNavigationTint() {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{ThemeColors.getAccentColor(), Utils.getFadedColor(ThemeColors.getTextColor())});
    }

    public static ColorStateList getButtonTintList() {
        return ColorStateList.valueOf(ThemeColors.getButtonColor());
    }

    /** The primary colour, faded where the view is disabled. */
    public static ColorStateList primaryColorStateList() {
        int primary = ThemeColors.getPrimaryColor();
        return new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{Utils.getFadedColor(primary), primary});
    }

    /** The colour with the given opacity, 0 to 1; 0.85f lets what is behind show through slightly. */
    public static int withAlpha(int color, float alpha) {
        return ColorUtils.setAlphaComponent(color, Math.round(alpha * 255));
    }

    public static int getWhiteAlphaColor(int color, float alpha) {
        return withAlpha(color, alpha);
    }
}
