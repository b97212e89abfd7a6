/*
 * Routes a dialog click to a fragment-specific action by actionType, casting target to the
 * SessionFragment subclass each code expects. Code 0 dismisses the dialog and reloads
 * loan-overpayment data under a fresh request id. Codes 1 and 3 close the current dialog, 2 resets
 * the login session, and any other code dismisses the dialog and closes step-up authentication.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.DialogInterface
import com.banking.bankinglibrary.controller.SessionFragment
import java.util.UUID

class RetryDialogListener(val target: SessionFragment, val actionType: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionType) {
            0 -> {
                val fragment = target as LoanOverpaymentFragment
                dialog!!.dismiss()
                // A new random UUID is set before the reload so the request carries a different
                // id. loadData(10) runs only when dataSource is non-null; otherwise only the id
                // changes.
                fragment.requestId = UUID.randomUUID().toString()
                if (fragment.dataSource != null) {
                    fragment.loadData(10)
                }
            }

            1 -> {
                val fragment = target as CheckDepositFragment
                fragment.dismissCurrentDialog()
            }

            2 -> {
                val fragment = target as BaseLoginFragment
                fragment.resetSession()
            }

            3 -> {
                val fragment = target as RDCGetStartedFragment
                fragment.dismissCurrentDialog()
            }

            else -> {
                val fragment = target as StepUpAuthenticationFragment
                // The dialog must be non-null here; it is dismissed before the authentication
                // screen is closed.
                dialog!!.dismiss()
                fragment.closeAuthentication()
            }
        }
    }
}
