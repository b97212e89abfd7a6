package com.banking.bankinglibrary.activities.fragment.dialogFragments

import androidx.fragment.app.DialogFragment

/** The account chooser of the transfer screens, shown under the tag "TRANSFER_TIN_ACCT_CHOOSER_DIALOG". */
class AccountChooserDialog : DialogFragment()
