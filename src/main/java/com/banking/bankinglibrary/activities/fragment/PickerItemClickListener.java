/*
 * Routes a tap in a bill pay picker back to its fragment. It closes the fragment's picker dialog
 * first. A tap in the account picker (1001) shows the chosen funding account, and a tap in the
 * payee picker (1000) shows the chosen payee and then requests business dates for that payee. Each
 * position indexes the fragment's fundingAccounts or payeeList, so those lists must keep the order
 * the picker items were built in. Any other picker type, such as the eBill amount picker (1002),
 * only closes the dialog.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;

import java.util.List;

import session.SessionManager;

public final class PickerItemClickListener implements AdapterView.OnItemClickListener {
    private final BillPayFragment fragment;
    private final int pickerType;

    public PickerItemClickListener(BillPayFragment fragment, int pickerType) {
        this.fragment = fragment;
        this.pickerType = pickerType;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                  final long id) {
        // Ensure the dialog that opened is closed
        androidx.appcompat.app.AppCompatDialog dialog = fragment.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        // Determine whether an account (1001) or a payee (1000) was selected
        switch (pickerType) {
            case 1001: {
                final List<FundingAccount> items = fragment.fundingAccounts;
                // Stays null when the list is missing or the position is outside it, such as
                // position 3 of a two-account list, and showFundingAccount then leaves the current
                // account unchanged.
                FundingAccount umContainer = null;

                // Extract the account information
                if (items != null && position >= 0 && position < items.size()) {
                    umContainer = items.get(position);
                }

                fragment.showFundingAccount(umContainer);

                break;
            }
            case 1000: {
                List<Payee> items = fragment.payeeList;
                Payee payee = null;

                // Extract the payee information
                if (items != null && position >= 0 && position < items.size()) {
                    payee = items.get(position);
                }

                // Update the pay to record data
                fragment.showPayee(payee);

                // Initiate a business date request
                BillPayBaseInfoObj businessDateRequest =
                        fragment.buildBusinessDateRequest(payee.getPayeeId(), SessionManager.getInstance());
                // buildBusinessDateRequest has already removed the cached business dates, and the
                // new request covers today through one year ahead.
                fragment.sendRequestWithLoading(businessDateRequest);
                break;
            }
        }
    }
}
