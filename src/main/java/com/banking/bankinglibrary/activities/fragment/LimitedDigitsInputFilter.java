/*
 * Input filter that keeps the field to one character from 1 to 5. A character passes only when it
 * is a single one of those digits and the field is empty. Anything else, including pasted text, is
 * dropped.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.InputFilter;
import android.text.Spanned;

public final class LimitedDigitsInputFilter implements InputFilter {

    @Override
    public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        if (source != null && source.length() == 1 && dest.length() < 1 && "12345".contains(source)) {
            return source;
        } else {
            return "";
        }
    }
}
