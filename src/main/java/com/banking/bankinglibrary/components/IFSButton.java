/*
 * A plain AppCompatButton subclass with no behaviour of its own; its three constructors pass
 * straight to the parent, so it styles itself exactly as the parent does.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button, as the layouts name it.
 */
public class IFSButton extends AppCompatButton {

    public IFSButton(Context context) {
        super(context);
    }

    public IFSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IFSButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
