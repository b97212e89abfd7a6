// Stand-in for the receipts SDK, a sign-in service: it starts for any non-empty key and has no receipts of its own.
package com.getsensibill.core

object SensibillSDK {
    /** There is nothing to set up on this host, so initialisation succeeds at once. */
    fun initialize(listener: SDKInitializeListener) {
        listener.onInitialized()
    }

    /** The SDK's receipts screen; the stand-in has none. */
    fun receiptsFragment(): androidx.fragment.app.Fragment? = null

    /** No receipt is ever matched to a transaction here, so the observer is never called. */
    fun addTransactionDataObserver(observer: TransactionDataObserver) {
    }

    fun start(apiKey: String, listener: SDKStartup) {
        if (apiKey.isEmpty()) {
            listener.onSDKFailed(LoginError.INVALID_TOKEN, "No API key")
        } else {
            listener.onSDKStarted()
        }
    }
}
