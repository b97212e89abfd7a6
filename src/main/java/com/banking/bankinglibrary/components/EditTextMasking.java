package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * User id field that shows a saved user id masked (all but its last four characters as '*') while
 * keeping the real id; once the user edits the text, the typed text is the id.
 */
public class EditTextMasking extends AppCompatEditText {
    private String unmaskedText;
    private String maskedText;

    public EditTextMasking(Context context) {
        super(context);
    }

    public EditTextMasking(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextMasking(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows text masked; getUnmaskedText returns it until the field is edited. */
    public void setMaskedText(String text) {
        unmaskedText = text;
        maskedText = mask(text);
        setText(maskedText);
    }

    /** Shows text as it is. */
    public void setUnmaskedText(String text) {
        unmaskedText = text;
        maskedText = null;
        setText(text);
    }

    public String getUnmaskedText() {
        String shown = getText() == null ? "" : getText().toString();
        return maskedText != null && maskedText.equals(shown) ? unmaskedText : shown;
    }

    private static String mask(String text) {
        if (text == null) {
            return "";
        }
        int keep = Math.min(4, text.length());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length() - keep; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - keep)).toString();
    }
}
