/*
 * Forwards each fragment back stack change to the activity, reapplying fragment orientation before
 * calling its onBackStackUpdated hook.
 */
package com.banking.bankinglibrary.controller

import androidx.fragment.app.FragmentManager

internal class BackStackListener(private val activity: BaseActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        activity.apply {
            applyFragmentOrientation()
            onBackStackUpdated()
        }
    }
}
