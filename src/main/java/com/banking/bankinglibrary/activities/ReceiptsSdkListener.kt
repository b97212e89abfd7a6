/*
 * Receives the Sensibill SDK startup result for a ReceiptsActivity. On failure it logs the error
 * name and reports a token failure to the handler fragment. On success it logs and shows the
 * Sensibill fragment.
 */
package com.banking.bankinglibrary.activities

import com.getsensibill.core.LoginError
import com.getsensibill.core.SDKStartup
import logging.AppLogger

class ReceiptsSdkListener(
    val activity: ReceiptsActivity
) : SDKStartup {
    override fun onSDKFailed(loginError: LoginError, message: String) {
        AppLogger.log("SDK failed ${loginError.name}")
        activity.receiptsHandlerFragment.onTokenFailed()
    }

    override fun onSDKStarted() {
        AppLogger.log("SDK started")
        activity.showSensibillFragment()
    }
}
