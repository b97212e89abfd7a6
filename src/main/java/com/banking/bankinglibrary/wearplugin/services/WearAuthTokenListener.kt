/*
 * Receives the result of a token fetch started by the wear message service and continues the watch
 * request. Status 0 goes on to fetch the balance, with the service as context. Status 1 sends an
 * error to the watch on "/sendError". Every status first stores the registration state and sets
 * the wear permission preference to true.
 */
package com.banking.bankinglibrary.wearplugin.services

import androidx.appcompat.widget.ErrorCodeEncoder
import app.util.PreferenceStore
import app.wear.WearAccountSync
import com.banking.bankinglibrary.utils.QuickBalanceManager
import logging.AppLogger

class WearAuthTokenListener(val service: WearMessageListenerService) :
    QuickBalanceManager.StatusListener {

    override fun onStatusChanged(i: Int) {
        // Inside the block, it is the service. WearAccountSync.getBalance uses it.
        service.let {
            QuickBalanceManager.storeRegDdState()
            PreferenceStore.putBoolean("isWearPermissionEnabled", true)
            // Values other than 0 and 1 get only the two common steps above.
            if (i == 0) {
                AppLogger.logWriter.write("onAuth2TokenResponse - Success!")
                WearAccountSync.getBalance(it)
            }
            if (i == 1) {
                AppLogger.logWriter.write("onAuth2TokenResponse - Failure!")
                QuickBalanceManager.storeRegDdState()
                WearAccountSync.enqueueSendMessage(
                    "/sendError",
                    ErrorCodeEncoder.encode(1)
                )
            }
        }
    }
}
