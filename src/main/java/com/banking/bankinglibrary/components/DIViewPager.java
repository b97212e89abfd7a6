package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The login screen's pager (user name page, fingerprint page).
 */
public class DIViewPager extends ViewPager {

    public DIViewPager(Context context) {
        super(context);
    }

    public DIViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
