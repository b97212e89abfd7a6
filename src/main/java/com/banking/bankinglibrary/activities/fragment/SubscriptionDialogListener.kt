/*
 * Dispatches a dialog button click by actionType. Code 0 sets a shared flag on
 * LoanOverpaymentFragment and opens the subscription editing screen through the fragment's
 * launcher. Code 1 closes the dialog and continues the fragment's flow. Any other code passes the
 * click to ApprovalsFragment.onDialogAction.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface
import android.content.Intent
import com.banking.bankinglibrary.activities.SRTEditSubscriptionActivity
import com.banking.bankinglibrary.controller.SessionFragment

class SubscriptionDialogListener(val target: SessionFragment, val actionType: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionType) {
            0 -> {
                val fragment = target as LoanOverpaymentFragment
                // The flag is set through the class, not the instance, so it is shared state, and
                // it is set to true before the activity is launched.
                LoanOverpaymentFragment.shouldShowSubscriptionAlertDialog = true
                val subscriptionIntent = Intent(fragment.appContext, SRTEditSubscriptionActivity::class.java)
                fragment.subscriptionLauncher.launch(subscriptionIntent)
            }

            1 -> {
                val fragment = target as LoanOverpaymentFragment
                // The current dialog is dismissed before continueAfterDialog runs.
                fragment.dismissCurrentDialog()
                fragment.continueAfterDialog()
            }

            else -> {
                val fragment = target as ApprovalsFragment
                fragment.onDialogAction()
            }
        }
    }
}
