/*
 * Reacts to an account chosen on the loan overpayment screen by building an account-details
 * request for that account and sending it through the owning fragment, which shows loading while
 * the request runs.
 */
package com.banking.bankinglibrary.activities.fragment;

import ui.schedule.transfer.AccountSelectListener;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.utils.Utils;

public final class AccountDetailsRequestListener implements AccountSelectListener {
    public final LoanOverpaymentFragment owner;

    public AccountDetailsRequestListener(LoanOverpaymentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccountSelected(TINAccount account) {
        int requestCode = LoanOverpaymentFragment.REQUEST_CODE;
        SessionFragment fragment = this.owner;
        AccountDetailsInfoObj request = new AccountDetailsInfoObj();
        // The institution id comes from a string resource, so it is the same for every request
        // this listener builds.
        request.setFIID(Utils.getStringResource(R.string.fiid));
        // The customer is identified by the selected account's product user GUID, and the request
        // also carries whether that account is a retail TIN.
        request.setFICustomerId(account.getProductUserGuid());
        request.setRetailTinSelected(account.isRetailTin());
        fragment.sendRequestWithLoading(request);
    }
}
