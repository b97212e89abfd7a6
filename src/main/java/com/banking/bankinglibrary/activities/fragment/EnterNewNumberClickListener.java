package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * The "enter new number" row on the shared secret screen gives way to the phone field and its submit button.
 */
public final class EnterNewNumberClickListener implements View.OnClickListener {
    public final P2PSharedSecretFragment owner;
    public final TextView newNumberRow;

    public EnterNewNumberClickListener(P2PSharedSecretFragment fragment, TextView newNumberRow) {
        this.owner = fragment;
        this.newNumberRow = newNumberRow;
    }

    @Override
    public void onClick(View v) {
        this.owner.newNumberEntered = true;
        this.newNumberRow.setVisibility(View.GONE);
        this.owner.phoneNumberInput.setVisibility(View.VISIBLE);
        this.owner.submitButton.setVisibility(View.VISIBLE);
        this.owner.phoneNumberInput.requestFocus();
    }
}
