/*
 * Receives the wallet SDK's result for a card push and only logs it. A success is logged at info
 * level, and a failure at error level with the SDK's message.
 */
package com.banking.bankinglibrary.webinterface

import com.entrust.digitalcard.shared.devicewallet.DeviceWallet
import logging.AppLogger

/**
 * Logs how the wallet SDK's card push ended.
 */
class PushCardCallback : DeviceWallet.PushCallback {
    override fun onSuccess() {
        AppLogger.info("MOBILE Native layer: card added to the wallet.")
    }

    override fun onFailure(message: String) {
        AppLogger.error("MOBILE Native layer: card push failed: $message")
    }
}
