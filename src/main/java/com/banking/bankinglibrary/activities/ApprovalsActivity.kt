/*
 * Hosts the approvals list and passes it the result of an approval's details screen; the fragment
 * is created once and after that only restored.
 */
package com.banking.bankinglibrary.activities

import android.content.Intent
import android.os.Bundle
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ApprovalsFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.StaticNavigationItem

/** The business approvals; hosts ApprovalsFragment and hands it the choice made in an approval's details (501). */
class ApprovalsActivity : IFSActivityController() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.approvals_activity, false, null)
        // A recreated activity gets its fragment back from the fragment manager, so adding one
        // here as well would stack a second copy in the frame.
        if (savedInstanceState == null) {
            addFragmentTransaction(ApprovalsFragment(), R.id.approvals_frame, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK answer with data to request 501 reaches the fragment; a cancelled details
        // screen changes nothing.
        if (requestCode == 501 && resultCode == RESULT_OK && data != null) {
            (supportFragmentManager.findFragmentById(R.id.approvals_frame) as ApprovalsFragment).onApprovalResult(data)
        }
    }

    override fun getCurrentNavItem(): StaticNavigationItem? = StaticNavigationItem.BMA_APPROVAL
}
