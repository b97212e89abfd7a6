/*
 * Inflates the user-detail layout and, on a first creation only, adds UserDetailFragment to its
 * frame; the screen reports the user-access entry as its current navigation item.
 */
package com.banking.bankinglibrary.activities

import android.os.Bundle
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.UserDetailFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.StaticNavigationItem

/** The entitlements page of one sub-user; hosts UserDetailFragment. */
class UserDetailActivity : IFSActivityController() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.user_detail_activity, false, null)
        // A recreated activity gets its fragment back from the saved state, so only a null bundle
        // adds a new one.
        if (savedInstanceState == null) {
            addFragmentTransaction(UserDetailFragment(), R.id.user_detail_frame, false)
        }
    }

    /**
     * The same entry as UserAccessActivity, so the detail page and the list share one navigation
     * item.
     */
    override fun getCurrentNavItem(): StaticNavigationItem? = StaticNavigationItem.BMA_USER_ACCESS
}
