/*
 * Supplies replacement tokens when the Sensibill SDK asks for them. A TokenCallback is registered
 * on the activity before a token request goes out through the handler fragment. That request uses
 * the rejected token, or the stored one when none was given. The activity later hands the result
 * to the callback, which passes a new token to the SDK listener or reports failure.
 */
package com.banking.bankinglibrary.activities

import com.banking.bankinglibrary.model.request.beans.IntegrationUserTokenInfoObj
import com.getsensibill.tokenprovider.TokenProvider
import logging.AppLogger
import app.util.PreferenceStore

class ReceiptsTokenProvider : TokenProvider {

    class TokenCallback (
        private val accessToken: String?,
        private val listener: TokenProvider.OnTokenProviderListener,
        private val activity: ReceiptsActivity
    ) : MfaResultListener {
        override fun onResult(token: String?) {
            // Receiving the same token that was rejected counts as a failure
            if (accessToken != null && accessToken == token) {
                listener.onFailed("Failed to receive token.")
                activity.receiptsHandlerFragment.onTokenFailed()
            } else {
                // A null token with no matching rejected token calls neither listener method.
                token?.let {
                    listener.onTokenProvided(token)
                }
            }
        }
        override fun onCancel() {
            listener.onFailed("Failed to receive token.")
            AppLogger.log("Token failure")
            activity.receiptsHandlerFragment.onTokenFailed()
        }
    }


    val activity: ReceiptsActivity




    constructor(activity: ReceiptsActivity) : super() {
        this.activity = activity
    }

    override fun provideTokenReplacement(
        accessToken: String?,
        userIdentifier: String,
        listener: TokenProvider.OnTokenProviderListener
    ) {
        val callback = TokenCallback(accessToken, listener, activity)
        activity.setAccessTokenListener(callback)

        var token = accessToken
        // When the SDK gives no token, the request falls back to the RECEIPT_ACCESS_TOKEN
        // preference. That value may itself be null.
        if (token == null) {
            token = PreferenceStore.getString("RECEIPT_ACCESS_TOKEN", null)
        }

        val mRequestObj = IntegrationUserTokenInfoObj(token)

        activity.receiptsHandlerFragment.sendRequestOptionalLoading(
            mRequestObj,
            false
        )
    }
}
