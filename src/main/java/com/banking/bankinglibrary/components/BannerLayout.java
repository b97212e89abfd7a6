/*
 * Builds a vertical banner in code, with a message text above one action button. Each setter
 * passes its value straight to the matching view: message text, button label or click listener.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A banner with a message and one action button.
 */
public class BannerLayout extends LinearLayout {

    public final TextView messageView;
    public final Button actionButton;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation, together with adding the message before the button, puts the
        // message on top of the button.
        setOrientation(VERTICAL);
        messageView = new TextView(context);
        actionButton = new Button(context);
        addView(messageView);
        addView(actionButton);
    }

    public void setBannerMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setBannerActionLabel(CharSequence label) {
        actionButton.setText(label);
    }

    public void setBannerActionListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }
}
