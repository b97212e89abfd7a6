package com.banking.bankinglibrary.model.datacontainer;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.core.graphics.ColorUtils;

import com.banking.bankinglibrary.R;

/**
 * The app theme's primary colour, read once at start: light action bar assets are used when that
 * colour is dark, and a light header gets a drop shadow to set it off from the content.
 */
public class ColorContainer {

    private static final ColorContainer instance = new ColorContainer();

    private int primaryColor;
    private boolean assetIsLight;

    public static ColorContainer getInstance() {
        return instance;
    }

    public void init(Context context) {
        TypedArray attrs = context.getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        primaryColor = attrs.getColor(0, 0xFFFFFFFF);
        attrs.recycle();
        assetIsLight = ColorUtils.calculateLuminance(primaryColor) < 0.5;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public boolean assetIsLight() {
        return assetIsLight;
    }

    public boolean getHasShadow() {
        return !assetIsLight;
    }
}
