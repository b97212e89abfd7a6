// Stand-in for the receipts SDK. Its sign-in service is a plain stand-in that takes any non-empty
// token; a missing one is replaced through the host's token provider. Its receipts screen captures
// a receipt and tells the transaction observers of its id.
package com.getsensibill.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.getsensibill.tokenprovider.TokenProvider
import java.util.UUID

object SensibillSDK {
    private var tokenProvider: TokenProvider? = null
    private val observers = mutableListOf<TransactionDataObserver>()

    /** The token the SDK was started with, and the receipts captured since. */
    var accessToken: String? = null
        private set
    val receiptIds = mutableListOf<String>()

    /** There is nothing to set up on this host, so initialisation succeeds at once. */
    fun initialize(tokenProvider: TokenProvider, listener: SDKInitializeListener) {
        this.tokenProvider = tokenProvider
        observers.clear()
        listener.onInitialized()
    }

    /** The SDK's receipts screen: a button that captures a receipt. */
    fun receiptsFragment(): Fragment = ReceiptsFragment()

    fun addTransactionDataObserver(observer: TransactionDataObserver) {
        observers.add(observer)
    }

    /** Signs in with the token; without one, the host's token provider is asked for a new one first. */
    fun start(apiKey: String, listener: SDKStartup) {
        if (apiKey.isNotEmpty()) {
            accessToken = apiKey
            listener.onSDKStarted()
            return
        }
        val provider = tokenProvider
        if (provider == null) {
            listener.onSDKFailed(LoginError.INVALID_TOKEN, "No token provider")
            return
        }
        provider.provideTokenReplacement(null, "", object : TokenProvider.OnTokenProviderListener {
            override fun onTokenProvided(token: String) = start(token, listener)
            override fun onFailed(message: String) = listener.onSDKFailed(LoginError.INVALID_TOKEN, message)
        })
    }

    /** A receipt is captured and matched to a transaction: each observer hears its id. */
    fun captureReceipt(): String {
        val id = UUID.randomUUID().toString()
        receiptIds.add(id)
        observers.forEach { it.onTransactionData(id) }
        return id
    }

    class ReceiptsFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            Button(inflater.context).apply {
                id = View.generateViewId()
                text = "Capture receipt"
                setOnClickListener { captureReceipt() }
            }
    }
}
