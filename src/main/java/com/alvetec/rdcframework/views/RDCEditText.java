package com.alvetec.rdcframework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that reports the "Back" key, released before the IME handles
 * it, to its listener.
 */
public class RDCEditText extends AppCompatEditText {
    public KeyImeListener keyImeListener;

    public RDCEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeListener != null) {
            // The listener must be an InputPanel.BackKeyListener. Any other KeyImeListener makes
            // this cast throw.
            InputPanel.BackKeyListener listener = (InputPanel.BackKeyListener) keyImeListener;
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                InputPanel.handleBackKey(listener.getOwner());
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Sets the listener that is told about "Back" key releases.
     */
    public void setKeyImeListener(KeyImeListener listener) {
        this.keyImeListener = listener;
    }

    public interface KeyImeListener {
    }
}
