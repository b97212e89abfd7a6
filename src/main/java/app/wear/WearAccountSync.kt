/*
 * Fetches account data for a paired watch and forwards the results to it as background work.
 * getBalance starts a balance request, and its outcome arrives in balanceCallback, while
 * transactionCallback handles transaction results in the same way. On success, a callback stores
 * the DataMap in WearDataHolder.apiDataMap, a single shared slot that each success overwrites, and
 * then queues a data send for the matching path. On error, it queues a message carrying an encoded
 * error code. Every send joins one WorkManager unique-work chain, so sends run one after another
 * in the order they were queued.
 */
package app.wear

import android.annotation.SuppressLint
import android.content.Context

import androidx.appcompat.widget.k_2
import androidx.core.view.WearDataHolder
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.banking.apigeeconnectionmodule.api.ApigeeConnection
import com.banking.apigeeconnectionmodule.api.GetBalanceRequestCallback
import com.banking.apigeeconnectionmodule.api.GetTransactionMapCallback
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.banking.bankinglibrary.wearplugin.services.SendDataWorker
import com.banking.bankinglibrary.wearplugin.services.SendMessageWorker
import com.google.android.gms.wearable.DataMap

import tracking.AnalyticsTracker
import com.banking.apigeeconnectionmodule.api.OAuthCredentials
import app.util.PreferenceStore

class WearAccountSync {

    /**
     * These are the message paths that the enqueue methods place in the work input under
     * "message_path".
     */
    private object WearMessenger {
        const val WEAR_MESSAGE_ERROR: String = "/sendError"
        const val WEAR_MESSAGE_PERMISSION: String = "/setPermission"
        const val WEAR_MESSAGE_BALANCE: String = "/sendBalance"

        const val WEAR_MESSAGE_TRANSACTION: String = "/sendTransaction"
    }

    companion object {
        @JvmField
        val balanceCallback: GetBalanceRequestCallback = object : GetBalanceRequestCallback {
            // The code sent is the ErrorType ordinal, so reordering that enum's constants changes
            // the codes the watch receives.
            override fun onError(type: ApigeeConnection.ErrorType) {
                timber.log.Timber.d("GetBalanceRequestCallback errorMessage..type: $type")
                AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_BALANCE_FAILED)
                val errorDataMapBuffer: ByteArray = k_2.a1(type.ordinal)
                enqueueSendMessage(WearMessenger.WEAR_MESSAGE_ERROR, errorDataMapBuffer)
            }

            @SuppressLint("VisibleForTests")
            override fun onSuccess(dataMap: DataMap) {
                dataMap.putString("regDD", PreferenceStore.getString("reg_dd_text").orEmpty())
                if (!QuickBalanceManager.isQuickBalanceTransactionsEnabled()) {
                    dataMap.putBoolean("transEnable", false)
                } else {
                    dataMap.putBoolean("transEnable", true)
                }
                val availableBalanceEmphasized: Boolean = Utils.shouldAvailableBalanceEmphasized()
                dataMap.putBoolean("showAvailableBalanceEmphasized", availableBalanceEmphasized)

                AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_BALANCE_SUCCESSFUL)
                // The map is stored before the data send is queued. A later success replaces it
                // even if an earlier send is still pending.
                WearDataHolder.apiDataMap = dataMap
                enqueueSendData(WearMessenger.WEAR_MESSAGE_BALANCE)
                timber.log.Timber.d("Balance Response Successful!!")
            }
        }
        @JvmField
        val transactionCallback: GetTransactionMapCallback = object : GetTransactionMapCallback  {
            override fun onError(type: ApigeeConnection.ErrorType) {
                timber.log.Timber.d("GetTransactionMapCallback errorMessage..type: $type")
                AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_TRANSACTION_FAILED)
                val errorDataMapBuffer = k_2.a1(type.ordinal)
                enqueueSendMessage(WearMessenger.WEAR_MESSAGE_ERROR, errorDataMapBuffer)
            }

            // Unlike the balance path, this map is passed on without extra fields.
            override fun onSuccess(dataMap: DataMap) {
                AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_TRANSACTION_SUCCESSFUL)
                WearDataHolder.apiDataMap = dataMap
                enqueueSendData(WearMessenger.WEAR_MESSAGE_TRANSACTION)
                timber.log.Timber.d("Transaction Response Successful!!")
            }
        }

        /**
         * Queues a SendDataWorker whose input holds only the path and not the map itself.
         */
        fun enqueueSendData(path: String) {
            val queue: List<OneTimeWorkRequest>
            val data = Data(mutableMapOf("message_path" to path))
            Data.toByteArrayInternal(data)
            val notification = OneTimeWorkRequest.Builder(SendDataWorker::class.java)
            notification.setInputData(data)
            val request = notification.build()
            queue = listOf(request)
            val work = WorkManager.getInstance(Utils.appContext)
            // Data and message sends share this unique name and queue behind one another, so a
            // send pending for the watch never drops the next one.
            work.enqueueUniqueWork("ping-wear-devices", ExistingWorkPolicy.APPEND_OR_REPLACE, queue)
        }

        // Get the balance
        fun getBalance(wearContext: Context) {
            val logger = timber.log.Timber.Forest
            logger.d("getBalance")
            AnalyticsTracker.track(IfsAppState.TRACK_ANDROID_WEAR_ACCOUNT_GET_BALANCE)

            val credentials = OAuthCredentials(
                Utils.getClientId(),
                Utils.getClientSecret()
            )
            Utils.getClientSecret()
            // The accounts URL comes from a format resource filled with the fiid resource and the
            // stored "qb_enabled_id".
            val ip = Utils.buildUrl(
                Utils.getFormattedString(
                    R.string.get_accounts_url,
                    Utils.getString(R.string.fiid),
                    PreferenceStore.getString("qb_enabled_id")
                )
            )
            try {
                // The current quick-balance mode decides which connection serves the request.
                val serviceManager = QuickBalanceManager.getMode()
                val type: ApigeeConnection.ReturnType = ApigeeConnection.getConnection(Utils.appContext, serviceManager)
                    .getAccounts(
                        wearContext,
                        credentials,
                        PreferenceStore.getString("qb_oauth_token"),
                        ip,
                        Utils.getString(R.string.fiid),
                        PreferenceStore.getString("qb_enabled_id"),
                        Utils.getAppTypeValue(AppConstants.AppType.WEAR),
                        balanceCallback
                    )
                logger.d("OAUTH2_TOKEN.. [redacted]")
                logger.d("getBalance==> settings ip: $credentials.originatingIp :: ret:$type  url:$ip")

                // A synchronous FAILURE is reported at once as error code 1. Any other return
                // leaves the outcome to balanceCallback.
                if (type == ApigeeConnection.ReturnType.FAILURE) {
                    enqueueSendMessage(WearMessenger.WEAR_MESSAGE_ERROR, k_2.a1(1))
                }
            } catch (e: Exception) {
                // Exceptions are logged and sent to the watch as error code 1, like a synchronous FAILURE.
                logger.d("getBalance exception : $e")
                enqueueSendMessage(WearMessenger.WEAR_MESSAGE_ERROR, k_2.a1(1))
            }

        }

        /**
         * Sends one of three codes on the permission path. Permission counts only when the key is
         * stored and true, so a missing key is treated the same as false.
         */
        fun sendPermissionStatus() {
            if (QuickBalanceManager.isQuickBalanceEnabled2() && QuickBalanceManager.isWearEnabled()) {
                // [ ok wear sync]
                if (PreferenceStore.contains("isWearPermissionEnabled") && PreferenceStore.getBoolean("isWearPermissionEnabled")) {
                    // [ok with permission]
                    enqueueSendMessage(WearMessenger.WEAR_MESSAGE_PERMISSION, k_2.a1( 11))
                } else {
                    // [Ok but no permission]
                    enqueueSendMessage(WearMessenger.WEAR_MESSAGE_PERMISSION, k_2.a1(9))
                }
            } else {
                // [no wear sync available]
                enqueueSendMessage(WearMessenger.WEAR_MESSAGE_PERMISSION, k_2.a1(10))
            }
        }

        fun enqueueSendMessage(path: String, message: ByteArray) {
            val queue: List<OneTimeWorkRequest>
            // The bytes are converted to Array<Byte>, the boxed form in which Data keeps byte
            // arrays.
            val data = Data(mutableMapOf(Pair("message_path", path),
                                     Pair("message_data", message.toTypedArray())))
            Data.toByteArrayInternal(data)
            val notification = OneTimeWorkRequest.Builder(SendMessageWorker::class.java)
            notification.setInputData(data)
            val request = notification.build()
            queue = listOf(request)
            val work = WorkManager.getInstance(Utils.appContext)
            // Under APPEND_OR_REPLACE, if the existing chain holds a failed or cancelled request,
            // the new request starts a fresh chain instead of inheriting that failure.
            work.enqueueUniqueWork("ping-wear-devices", ExistingWorkPolicy.APPEND_OR_REPLACE, queue)
        }
    }


}
