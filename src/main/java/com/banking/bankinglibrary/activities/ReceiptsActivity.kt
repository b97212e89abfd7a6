package com.banking.bankinglibrary.activities

import android.os.Bundle
import app.util.PreferenceStore
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.request.beans.LogReceiptIdInfoObj
import com.banking.bankinglibrary.navigation.StaticNavigationItem
import com.getsensibill.core.SensibillSDK
import com.getsensibill.core.TransactionDataObserver

/**
 * Receipts: starts the receipts SDK, keyed by the receipts token saved under RECEIPT_ACCESS_TOKEN,
 * and hosts the fragment that asks the bank for new tokens. A receipt the SDK matches to a
 * transaction is logged with the bank.
 */
class ReceiptsActivity : IFSActivityController() {

    lateinit var receiptsHandlerFragment: ReceiptsHandlerFragment

    /** Hears the result of the token request in flight. */
    internal var tokenListener: MfaResultListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBottomNav()
        receiptsHandlerFragment = ReceiptsHandlerFragment()
        supportFragmentManager.beginTransaction().add(receiptsHandlerFragment, "ReceiptsHandler").commitNow()
        addFragment(receiptsHandlerFragment, R.id.dynamic_content)
        // Without a saved token the SDK starts with none and asks ReceiptsTokenProvider for one.
        SensibillSDK.initialize(
            ReceiptsTokenProvider(this),
            ReceiptsSensibillListener(this, PreferenceStore.getString("RECEIPT_ACCESS_TOKEN", ""))
        )
    }

    fun setAccessTokenListener(listener: MfaResultListener) {
        tokenListener = listener
    }

    /** Shows the receipts SDK's screen as this one's content. */
    fun showSensibillFragment() {
        supportFragmentManager.beginTransaction().replace(R.id.dynamic_content, SensibillSDK.receiptsFragment()).commit()
    }

    fun setUpTransactionObserver() {
        SensibillSDK.addTransactionDataObserver(TransactionDataObserver { receiptId ->
            receiptsHandlerFragment.sendRequest(LogReceiptIdInfoObj(receiptId))
        })
    }

    override fun getCurrentNavItem(): StaticNavigationItem? = StaticNavigationItem.RECEIPTS
}
