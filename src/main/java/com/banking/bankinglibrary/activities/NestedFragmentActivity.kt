/*
 * Base for activities that show their session screens in a single container chosen by the
 * subclass. The toolbar home button and the hardware back key are passed to the fragment in that
 * container when it is a NestedSessionFragment, so the fragment handles its own back navigation.
 * Otherwise the back key depends on menuItemClicked: an activity opened from the bottom navigation
 * asks to confirm logout, and any other does a normal back. The logout menu item uses the same
 * confirmation.
 */
package com.banking.bankinglibrary.activities

import android.view.KeyEvent
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.BaseFragment
import com.banking.bankinglibrary.controller.IFSActivityController

abstract class NestedFragmentActivity : IFSActivityController() {

    protected abstract fun getFragmentContainerId(): Int

    override fun onMenuItemSelected(itemId: Int): Boolean {
        when (itemId) {
            android.R.id.home -> {
                supportFragmentManager.run {
                    (findFragmentById(getFragmentContainerId()) as? NestedSessionFragment)?.let {
                        it.onBackPressed()
                        return true
                    }
                }
            }

            R.id.app_header_logout -> {
                confirmLogout()
                return true
            }
        }

        return super.onMenuItemSelected(itemId)
    }

    fun confirmLogout() {
        // The plain cast throws if the container is empty or holds a fragment that is not a
        // BaseFragment. The fragment is given the dialog id before the dialog is shown.
        callerFragment =
            supportFragmentManager.findFragmentById(getFragmentContainerId()) as BaseFragment
        // 101 identifies the logout confirmation dialog
        callerFragment!!.setDialogId(101)
        showDialog(101)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when {
            // Only back-key events are handled here. Every other key goes to the superclass.
            event != null && event.keyCode == KeyEvent.KEYCODE_BACK -> {
                supportFragmentManager.run {
                    val fragment = findFragmentById(getFragmentContainerId())
                    if (fragment is NestedSessionFragment) {
                        fragment.onBackPressed()
                        true
                    } else if (menuItemClicked) {
                        confirmLogout()
                        true
                    } else if (!menuItemClicked) {
                        onBackPressed()
                        true
                    } else {
                        super.onKeyDown(keyCode, event)
                    }
                }
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }
}
