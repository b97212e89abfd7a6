/*
 * Applies a newly picked loan overpayment option to its fragment. It stores the option, lets the
 * fragment react and recompute the amount, then shows or hides the amount and detail sections. A
 * payoff option hides amount entry and sets a fixed amount, and leaving a payoff option resets the
 * amount to zero.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.utils.TransferUtils;

public final class LoanOptionSelectedListener implements AdapterView.OnItemClickListener {
    public final LoanOverpaymentFragment owner;

    public LoanOptionSelectedListener(LoanOverpaymentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        LoanOverpaymentFragment fragment = this.owner;
        // The previous option is kept so that a switch away from a payoff option can be detected
        // below.
        TransferUtils.LoanOverpaymentDisplayOption previousOption = fragment.displayOption;
        fragment.displayOption = (TransferUtils.LoanOverpaymentDisplayOption) parent.getItemAtPosition(position);
        this.owner.onOptionChanged();
        this.owner.refreshAmount();
        if (TransferUtils.isPayoffOption(this.owner.displayOption)) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.owner.amountLayout.setVisibility(8);
            this.owner.detailsLayout.setVisibility(8);
            this.owner.mAmount = "0.01";
            this.owner.amountEnabled = true;
        } else {
            // Only a move from a payoff option to a non-payoff one resets the amount, so switching
            // between two non-payoff options keeps what the user typed.
            if (TransferUtils.isPayoffOption(previousOption)) {
                this.owner.mAmount = "0.00";
                this.owner.amountInput.setAmount("0.00");
                this.owner.amountEnabled = false;
            }

            this.owner.detailsLayout.setVisibility(0);
            this.owner.amountLayout.setVisibility(0);
        }

    }
}
