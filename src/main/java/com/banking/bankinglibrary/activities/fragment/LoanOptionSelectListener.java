package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.utils.TransferUtils;

/**
 * Applies the chosen loan overpayment option and shows or hides manual amount entry to match it.
 */
public final class LoanOptionSelectListener implements AdapterView.OnItemClickListener {

    public final LoanOverpaymentFragment owner;

    public LoanOptionSelectListener(LoanOverpaymentFragment owner) {
        this.owner = owner;
    }

    /**
     * Callback method to be invoked when an item in this OnItemClickListener has
     * been clicked.
     *
     * @param parent the adapter view where the click happened
     * @param view the view within the adapter that was clicked (this
     *            will be a view provided by the adapter)
     * @param position the position of the view in the adapter
     * @param id the row id of the item that was clicked
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        TransferUtils.LoanOverpaymentDisplayOption originalSelection = owner.displayOption;
        owner.displayOption = (TransferUtils.LoanOverpaymentDisplayOption) parent.getItemAtPosition(position);
        owner.onOptionChanged();
        // For options where TransferUtils.t is true, the entry is hidden and the amount is fixed
        // at "0.01".
        if (TransferUtils.t(owner.displayOption)) {
            owner.detailsLayout.setVisibility(View.GONE);
            owner.amountLayout.setVisibility(View.GONE);
            owner.mAmount = "0.01";
        } else {
            // The amount is reset to "0.00" only when leaving such an option, so a typed amount
            // survives switches between other options.
            if (TransferUtils.t(originalSelection)) {
                owner.mAmount = "0.00";
                owner.amountInput.setAmount(owner.mAmount);
            }
            owner.amountLayout.setVisibility(View.VISIBLE);
            owner.detailsLayout.setVisibility(View.VISIBLE);
        }
    }
}
