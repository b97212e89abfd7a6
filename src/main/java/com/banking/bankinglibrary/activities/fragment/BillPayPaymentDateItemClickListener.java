/*
 * Handles a tap on a payment-date option in the automatic payment date fragment. If the option's
 * value equals the rule view model's prior-to-due value for the fragment's payment day, the
 * prior-to-due dialog opens for that position, and BillPayDateOptionDialogListener completes the
 * choice. Any other option is selected directly.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.CheckableOption;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.bankinglibrary.viewmodel.BillPayAutomaticRuleViewModel;

public final class BillPayPaymentDateItemClickListener implements AdapterView.OnItemClickListener {

    public final BillPayAutomaticPaymentDateFragment fragment;

    public BillPayPaymentDateItemClickListener(final BillPayAutomaticPaymentDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        if (position >= 0 && position < this.fragment.paymentDateOptions.size()) {
            final CheckableOption paymentDateOption = this.fragment.paymentDateOptions.get(position);

            BillPayAutomaticPaymentDateFragment fragment = this.fragment;
            BillPayAutomaticRuleViewModel ruleViewModel = fragment.viewModelHolder.ruleViewModel;
            // equals is called on the view model's result, so that result must not be null.
            boolean invalidDate = ruleViewModel.getPriorToDueOptionValue(fragment.paymentDay).equals(paymentDateOption.value);
            if (invalidDate) {
                BillPayAutomaticPaymentDateFragment.showPriorToDueDialog(fragment, Utils.getString(R.string.bill_pay_payment_date_option_prior_to_due_title), position);
            } else {
                // A direct choice applies an empty payday before selecting, while the dialog path
                // applies the payday the user entered.
                fragment.applyPayday("");
                fragment.selectOption(position);
                BillPayAutomaticPaymentDateFragment.onOptionSelected(fragment, position);
            }
        }
    }
}
