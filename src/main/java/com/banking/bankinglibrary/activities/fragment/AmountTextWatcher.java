/*
 * Keeps the send-money fragment's amount state in step with its amount field after every edit. The
 * text is stripped of the currency symbol and commas and parsed as a BigDecimal. Once any positive
 * amount has been seen, each parsed value updates the fragment, its USD money object and the
 * email-limit flag.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PCurrencyCodeEnum;
import com.banking.bankinglibrary.utils.Utils;

import java.math.BigDecimal;

public final class AmountTextWatcher implements TextWatcher {

    public final P2PSendMoneyFragment fragment;

    public AmountTextWatcher(final P2PSendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        //do nothing
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the fragment's field rather than s. With a currency symbol of "$", "$1,250.00"
        // becomes "1250.00" after these two replacements.
        final String alphanumericDollar = fragment.amountEditText.getText().toString().replace(Utils.getCurrencySymbol(), "");
        final String alphanumericInput = alphanumericDollar.replace(",","").trim();

        // Empty or non-numeric text throws here and is swallowed, so the fragment state stays as
        // it was.
        try {
            final BigDecimal bigDecimal = new BigDecimal(alphanumericInput);
            // hasAmount latches: a zero before any positive value changes nothing, but afterwards
            // even zero updates the fragment.
            if (!fragment.hasAmount && bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                fragment.hasAmount = true;
            }
            if (fragment.hasAmount) {
                fragment.updateAmount(bigDecimal);
                fragment.money.setCurrencyCode(P2PCurrencyCodeEnum.USD);
                fragment.money.setAmount(bigDecimal);
                // Example: 1250.00 against an emailLimit of 1000 sets the flag only when the
                // contact is an email token.
                fragment.exceedsEmailLimit = bigDecimal.compareTo(fragment.emailLimit) > 0
                        && fragment.contactToken.getType() == P2PContactTokenTypeEnum.EMAIL_TOKEN;
            }
        } catch (Exception ignored) {
            //ignored
        }
    }
}
