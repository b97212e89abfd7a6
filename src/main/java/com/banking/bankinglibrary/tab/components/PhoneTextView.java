package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number entry. The digits typed so far are kept in enteredText (shared by every instance,
 * so they survive recreation); refresh shows them again, formatted.
 */
public class PhoneTextView extends AppCompatEditText {

    public static String enteredText = "";

    public PhoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        enteredText = PhoneNumberUtils.normalizeNumber(text.toString());
    }

    public void refresh() {
        setText(PhoneNumberUtils.formatNumber(enteredText, "US"));
    }
}
