package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

/**
 * The amount mismatch dialog's "from picture" choice: the amount read from the check replaces the
 * amount entered; component warnings, if any, are shown next (dialog 1000).
 */
public final class AmountChoiceClickListener implements View.OnClickListener {

    public final CheckDepositFragment fragment;
    public final int kind;

    public AmountChoiceClickListener(final CheckDepositFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissCurrentDialog();
        fragment.amountControl.setAmount(CheckDepositFragment.pictureAmount);
        CheckDepositFragment.pictureAmount = null;
        if (CheckDepositFragment.warningText != null) {
            fragment.showDialogById(1000);
        }
    }
}
