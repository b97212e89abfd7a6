package router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.InitialTransactionRequested
import com.google.firebase.messaging.RemoteMessage

/**
 * Navigation between the app's flows: the crypto screens, deep links and card-control push
 * notifications.
 */
interface CryptoBuyRouterInterface {
    /** Opens the crypto trade flow. */
    fun open(activity: Activity, showBuy: Boolean, showSell: Boolean)
    fun openTradeConfirm(activity: Activity, transactionRequested: InitialTransactionRequested)
    fun onCryptoPending(activity: Activity, transaction: CryptoTransactionDetailModel)
    fun openTransactionDetail(context: Context?, transactionId: String, isSell: Boolean)
    fun openTradeHistory(activity: Activity?, accountId: String)
    fun openAccountDetails(activity: Activity?, accountId: String)
    /** Sends a user without a crypto account to registration. */
    fun handleUserDoesNotExist(activity: Activity)

    fun openLink(activity: Activity?, uri: Uri)
    fun handleNotification(context: Context, intent: Intent, remoteMessage: RemoteMessage)
    fun canHandle(intent: Intent): Boolean
    fun route(activity: Activity)
    fun clearRouting()
}
