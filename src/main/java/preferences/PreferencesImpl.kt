/*
 * Acts as the crypto router: starts the buy, sell, trade, confirm, detail and registration screens
 * and the account detail screen, and posts incoming card-control push messages as a notification.
 * It keeps one pending notification intent: canHandle stores a matching intent, route later opens
 * it once and forgets it, and clearRouting drops it unopened.
 */
package preferences

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.AccountDetailActivity
import com.banking.bankinglibrary.utils.Utils
import com.banking.landaro.controllers.LandaRoController
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.network.models.response.InitialTransactionRequested
import com.google.firebase.messaging.RemoteMessage
import router.CryptoBuyRouterInterface

/**
 * The app's router: opens the crypto screens, and holds a card-control notification's target
 * until the signed-in app can route to it.
 */
class PreferencesImpl : CryptoBuyRouterInterface {

    /** The card-control notification waiting to be opened; cleared once routed or on logout. */
    private var pendingIntent: Intent? = null

    override fun open(activity: Activity, showBuy: Boolean, showSell: Boolean) {
        // showBuy wins when both flags are set; with neither, the trade screen opens.
        val target = when {
            showBuy -> CryptoBuyController::class.java
            showSell -> CryptoSellController::class.java
            else -> CryptoTradeController::class.java
        }
        activity.startActivity(Intent(activity, target))
    }

    override fun openTradeConfirm(activity: Activity, transactionRequested: InitialTransactionRequested) {
        activity.startActivity(
            Intent(activity, CryptoTradeConfirmController::class.java)
                .putExtra("TRANSACTION_REQUESTED", transactionRequested)
        )
    }

    /** A trade that was placed but not settled yet opens on its detail screen. */
    override fun onCryptoPending(activity: Activity, transaction: CryptoTransactionDetailModel) {
        openTransactionDetail(activity, transaction.id, false)
    }

    override fun openTransactionDetail(context: Context?, transactionId: String, isSell: Boolean) {
        // A null context starts nothing.
        context ?: return
        context.startActivity(
            Intent(context, CryptoTransactionDetailController::class.java)
                .putExtra("TRANSACTION_ID", transactionId)
        )
    }

    override fun openTradeHistory(activity: Activity?, accountId: String) {
        activity ?: return
        activity.startActivity(
            Intent(activity, CryptoTradeController::class.java).putExtra("ACCOUNT_ID", accountId)
        )
    }

    override fun openAccountDetails(activity: Activity?, accountId: String) {
        activity ?: return
        activity.startActivity(
            Intent(activity, AccountDetailActivity::class.java).putExtra("ACCOUNT_ID", accountId)
        )
    }

    override fun handleUserDoesNotExist(activity: Activity) {
        activity.startActivity(Intent(activity, CryptoRegistrationController::class.java))
    }

    override fun openLink(activity: Activity?, uri: Uri) {
        // With no activity nothing opens; the URI goes to whatever app handles a view of it.
        activity?.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /** Posts the card-control message; tapping it opens the given intent with the message data. */
    override fun handleNotification(context: Context, intent: Intent, remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // Copies every data pair onto the caller's intent as string extras, so the screen it opens
        // gets the message's fields.
        for ((key, value) in data) {
            intent.putExtra(key, value)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a later message reuses the matching
        // pending intent and replaces its extras; FLAG_IMMUTABLE keeps the receiving side from
        // changing it.
        val contentIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The channel id falls back to an empty string; title and text come from the notification
        // part first, then from the data's title and body keys.
        val builder = NotificationCompat.Builder(context, Utils.getString(R.string.notification_channel_id) ?: "")
            .setSmallIcon(R.drawable.fi_icon_notification)
            .setContentTitle(remoteMessage.notification?.title ?: data["title"])
            .setContentText(remoteMessage.notification?.body ?: data["body"])
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
        // The fixed id 7001 makes each new message replace the one already shown.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build())
    }

    override fun canHandle(intent: Intent): Boolean {
        // The sender is compared ignoring case; a missing sender extra does not match.
        if ("Ondot".equals(intent.getStringExtra("sender"), ignoreCase = true)) {
            pendingIntent = intent
            return true
        }
        return false
    }

    override fun route(activity: Activity) {
        val intent = pendingIntent ?: return
        // Cleared before starting, so a second route call opens nothing.
        pendingIntent = null
        // The stored intent's extras are copied onto a new intent for LandaRoController.
        activity.startActivity(
            Intent(activity, LandaRoController::class.java).putExtras(intent)
        )
    }

    override fun clearRouting() {
        pendingIntent = null
    }

    private companion object {
        const val NOTIFICATION_ID = 7001
    }
}
