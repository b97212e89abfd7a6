/*
 * Inflates the user-access layout and, on a first creation only, adds UserAccessFragment to its
 * frame; the screen reports the user-access entry as its current navigation item.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.UserAccessFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.StaticNavigationItem

/** The sub-users of a business login; hosts UserAccessFragment. */
class UserAccessActivity : IFSActivityController() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.user_access_activity, false, null)
        // On recreation the fragment manager restores the fragment from the saved state, so adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragmentTransaction(UserAccessFragment(), R.id.user_access_frame, false)
        }
    }

    /**
     * UserDetailActivity reports this same entry.
     */
    override fun getCurrentNavItem(): StaticNavigationItem? = StaticNavigationItem.BMA_USER_ACCESS
}
