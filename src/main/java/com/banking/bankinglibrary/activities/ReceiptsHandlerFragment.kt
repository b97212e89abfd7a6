package com.banking.bankinglibrary.activities

import android.os.Message
import app.util.PreferenceStore
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.interfaces.NetworkEventListener

/**
 * Sends the receipts token requests of ReceiptsActivity; a new token is saved under
 * RECEIPT_ACCESS_TOKEN and handed to the activity's token listener.
 */
class ReceiptsHandlerFragment : SessionFragment() {

    override fun dispatchMessage(message: Message) {
        val activity = activity as? ReceiptsActivity ?: return
        dismissCurrentDialog()
        if (message.arg1 == NetworkEventListener.Status.SUCCESS.code) {
            // The listener hears its token once; a later answer (a receipt logged) is not a token.
            activity.tokenListener?.onResult(PreferenceStore.getString("RECEIPT_ACCESS_TOKEN", null))
            activity.tokenListener = null
        } else if (activity.tokenListener != null) {
            onTokenFailed()
        }
    }

    /** Without a token the receipts cannot be shown, so the screen closes. */
    fun onTokenFailed() {
        activity?.finish()
    }
}
