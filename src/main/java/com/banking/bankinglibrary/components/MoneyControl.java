package com.banking.bankinglibrary.components;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;

/**
 * Amount entry: the digits typed fill the amount from the cents up (typing 1, 2, 5 gives 1.25).
 * rawAmount holds the digits, displayAmount the amount with two decimals, which is the text shown.
 */
public class MoneyControl extends AppCompatEditText {

    public String rawAmount = "";
    public String displayAmount = "0.00";
    private boolean updating;

    public MoneyControl(Context context) {
        this(context, null);
    }

    public MoneyControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!updating) {
                    show(s.toString().replaceAll("[^0-9]", ""));
                }
            }
        });
        setText(displayAmount);
    }

    /** Shows the given amount, such as "12.5", "12.50" or, as the pickers show it, "$1,212.50". */
    public void setAmount(String amount) {
        String plain = amount.replaceAll("[^0-9.]", "");
        show(new BigDecimal(plain.isEmpty() ? "0" : plain).setScale(2, BigDecimal.ROUND_DOWN)
                .unscaledValue().toString());
    }

    private void show(String digits) {
        rawAmount = digits.replaceFirst("^0+", "");
        displayAmount = (rawAmount.isEmpty() ? BigDecimal.ZERO : new BigDecimal(rawAmount))
                .movePointLeft(2).setScale(2).toPlainString();
        updating = true;
        setText(displayAmount);
        setSelection(length());
        updating = false;
    }

    /** Refuses an edit that would take the amount below min or above max. */
    public void setMinMaxFilter(String min, String max) {
        BigDecimal minValue = new BigDecimal(min);
        BigDecimal maxValue = new BigDecimal(max);
        setFilters(new InputFilter[] {(source, start, end, dest, dstart, dend) -> {
            String digits = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length())).replaceAll("[^0-9]", "");
            BigDecimal value = digits.isEmpty() ? BigDecimal.ZERO : new BigDecimal(digits).movePointLeft(2);
            return value.compareTo(minValue) < 0 || value.compareTo(maxValue) > 0 ? "" : null;
        }});
    }
}
