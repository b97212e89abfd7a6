/*
 * Hosts the remote deposit capture screen. The session's BMAb flag chooses both the navigation
 * item and the first fragment shown. For the activity's lifetime, a broadcast receiver shared
 * through RDCWrapper listens for two deposit actions. It is registered in onCreate and
 * unregistered in onDestroy, and the two calls must stay paired because unregistering a receiver
 * that is not registered throws IllegalArgumentException.
 */
package com.banking.bankinglibrary.activities

import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.RDCPreLaunchFragment
import com.banking.bankinglibrary.activities.fragment.RDCTinSelectionFragment
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.banking.bankinglibrary.utils.RDCWrapper
import logging.AppLogger
import rdc.RDCViewModel
import session.SessionManager

class RDCCheckDepositActivity : IFSActivityController() {
    override fun getCurrentNavItem(): StaticNavigationItem {
        // The session singleton is read on every call, so the navigation item follows the account
        // selection current at that moment.
        val isBMAb = SessionManager.getInstance().isBMAbAccountSelected
        return if (isBMAb) StaticNavigationItem.BMA_RDC else StaticNavigationItem.RDC
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        menuItemClicked = intent.getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false)
        actionBarWrapper.isBackEnabled = !menuItemClicked

        setBottomNavSelection(0)

        val rdcViewModel: RDCViewModel by viewModels()
        // obtains the view model so it is created for this activity
        rdcViewModel
        AppLogger.v("Initiated!")

        setContentLayout(R.layout.activity_rdc_check_deposit, false, null)

        val isBMAb = SessionManager.getInstance().isBMAbAccountSelected
        // Without BMAb the pre-launch fragment is shown; with BMAb the TIN selection fragment
        // comes first.
        showFragment(
            if (!isBMAb) {
                RDCPreLaunchFragment()
            } else {
                RDCTinSelectionFragment()
            }, R.id.rdc_alvetec_fragment_container
        )

        val intentFilter = IntentFilter().apply {
            addAction("com.alvetec.deposit.CommitComplete")
            addAction("com.alvetec.deposit.UserEventNotification")
        }

        // RECEIVER_NOT_EXPORTED keeps other apps from sending broadcasts to this receiver.
        ContextCompat.registerReceiver(
            this,
            RDCWrapper.alvetecReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.v("Destroy")
        // Undoes the registration made in onCreate.
        unregisterReceiver(RDCWrapper.alvetecReceiver)
    }
}
