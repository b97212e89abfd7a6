package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/** A tap on the back row of the deposit form takes the back of the check (side 1002). */
public final class CheckSideClickListener implements View.OnClickListener {

    public final CheckDepositFragment fragment;
    public final int kind;

    public CheckSideClickListener(final CheckDepositFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.checkAmountAndCapture(1002);
    }
}
