/*
 * Sends a receipt id to the receipts service. The URL is the receipts base URL with a resource
 * path added, and the body is a one-field JSON object taken from a LogReceiptIdInfoObj. Any
 * response is passed to a DialogOkListener.
 */
package com.banking.bankinglibrary.model.request

import android.net.Uri
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.LogReceiptIdInfoObj
import com.banking.bankinglibrary.utils.Utils
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import handlers.DialogOkListener
import handlers.ResponseHandler

class LogReceiptIdRequest : ReceiptsBaseRequest() {
    override fun getURL(): String {
        val uri = Uri.parse(baseUrl)
        val builder = uri.buildUpon()
        // appendEncodedPath adds the resource text as it is, without percent-encoding it, so the
        // resource must already be a valid encoded path.
        builder.appendEncodedPath(Utils.getStringForId(R.string.log_receipt_id_url))
        return builder.toString()
    }

    override fun getRequestBody(): String {
        // mBaseInfoObj must be a LogReceiptIdInfoObj or the cast throws; a null receiptId reaches
        // Gson's add as null and is written as {"receiptId":null}.
        val body =
            JsonObject().apply { add("receiptId", ((mBaseInfoObj as LogReceiptIdInfoObj).receiptId)?.let { JsonPrimitive(it) }) }
        return body.toString()
    }

    override fun getResponseHandler(contentType: String): ResponseHandler {
        return DialogOkListener()
    }

    init {
        methodType = 1
    }
}
