package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import com.banking.nydig.flow.registration.view.CryptoRegistrationView;

/**
 * Click listener shared by two screens; kind picks the branch: 3 the deposit form's front row
 * (takes the front of the check, side 1001), 7 the crypto registration's decline button.
 */
public final class BusinessUserSelectClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public BusinessUserSelectClickListener(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            ((CheckDepositFragment) target).checkAmountAndCapture(1001);
        } else {
            ((CryptoRegistrationView) target).decline();
        }
    }
}
