/*
 * A phone-number input field; setFormattingRequired attaches or removes the platform's US phone
 * number formatting watcher.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A phone number field; with formatting required the number is formatted as it is typed.
 */
public class PhoneNumberEditText extends AppCompatEditText {

    /**
     * Null while formatting is off; keeping the instance lets the same watcher be removed later.
     */
    private PhoneNumberFormattingTextWatcher formattingWatcher;

    public PhoneNumberEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public void setFormattingRequired(boolean formattingRequired) {
        // These guards attach at most one watcher. Repeated true calls add nothing, and false does
        // nothing when no watcher is attached.
        if (formattingRequired && formattingWatcher == null) {
            formattingWatcher = new PhoneNumberFormattingTextWatcher("US");
            addTextChangedListener(formattingWatcher);
        } else if (!formattingRequired && formattingWatcher != null) {
            removeTextChangedListener(formattingWatcher);
            formattingWatcher = null;
        }
    }
}
