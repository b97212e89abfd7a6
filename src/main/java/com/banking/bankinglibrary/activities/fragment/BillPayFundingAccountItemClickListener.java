/*
 * Applies a tap in the funding account selector of the automatic payment fragment. It closes the
 * selector and stores the tapped account in the payment rule view model. It then refreshes the
 * account view and runs form validation again, so the form reflects the new choice.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.viewmodel.BillPayPaymentRuleViewModel;

import java.util.List;

public final class BillPayFundingAccountItemClickListener implements AdapterView.OnItemClickListener {
    public final BillPayAutomaticPaymentFragment fragment;
    public BillPayFundingAccountItemClickListener(final BillPayAutomaticPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,  View view, int position, long id) {
        BillPayAutomaticPaymentFragment fragment = this.fragment;
        fragment.closeAccountSelector();
        BillPayPaymentRuleViewModel viewModel = fragment.paymentRuleViewModel;
        FundingAccount fundingAccount = null;
        List<FundingAccount> fundingAccounts = fragment.fundingAccounts;
        // A null list or an out-of-range index stores null, which clears the funding account
        // instead of throwing.
        if (fundingAccounts != null && position >= 0 && position < fundingAccounts.size()) {
            fundingAccount = fragment.fundingAccounts.get(position);
        }

        viewModel.setFundingAccount(fundingAccount);
        fragment.updateFundingAccountView();
        fragment.validateForm();
    }
}
