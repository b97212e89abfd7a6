package com.banking.bankinglibrary.activities.fragment

import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import session.SessionManager

/** TIN picker callback of the accounts screen: stores the chosen TIN and reloads its accounts. */
class TinSelectionListener(val fragment: AccountDetailsFragment, val kind: Int) :
    TinChoiceBottomSheetDialogFragment.OnTinSelectedListener {

    override fun onTinSelected(tinAccount: TINAccount) {
        SessionManager.getInstance().tinAccountsDataContainer.setSelectedTINAccount(tinAccount)
        fragment.requestAccountDetails()
    }
}
