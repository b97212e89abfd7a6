/*
 * Shows one check from the cached account history: the title is built at once from the cached
 * transaction, and both sides arrive later through GetCheckImageCommand, whose listener is this
 * fragment. Each Base64 side is decoded into a bitmap on the calling thread and only then handed
 * to the UI thread; errors also go to handleResponseError on the UI thread. With no cached history
 * or no check at the position, the bare layout is returned and no request is sent.
 */
package com.banking.bankinglibrary.activities.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.DateFormatter
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.model.datacontainer.history.TransactionHistoryHandler
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.GetCheckImageCommand
import com.banking.core.models.response.CheckImageResponseModel
import com.banking.core.models.response.ErrorResponse
import session.SessionManager

/**
 * The check image screen hosted by CheckImageDisplayActivity: the check at KEY_POSITION among the
 * checks of the account's history (KEY_ACCOUNT_ID), its number, amount and date, and both of its
 * sides as the bank keeps them.
 */
class CheckImageDisplayFragment : SessionFragment(), GetCheckImageCommand.Listener {
    lateinit var titleText: TextView
    lateinit var frontImage: ImageView
    lateinit var backImage: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.check_image_display_fragment, container, false)
        titleText = rootView.findViewById(R.id.check_image_title)
        frontImage = rootView.findViewById(R.id.check_image_front)
        backImage = rootView.findViewById(R.id.check_image_back)
        val history = TransactionHistoryHandler.getAccountHistoryData() ?: return rootView
        // A missing KEY_POSITION gives -1, and getOrNull turns that, or any index past the end of
        // checkList, into null, so the screen stays empty instead of throwing.
        val check = history.checkList.getOrNull(hostIntent().getIntExtra("KEY_POSITION", -1)) ?: return rootView
        val transaction = check.transaction
        titleText.text = Utils.getFormattedString(R.string.check_image_title, transaction.checkNumber ?: "",
            history.getDisplayAmount(check), DateFormatter.format("MMM dd, yyyy", check.parsedTransactionDate))
        val locationId = SessionManager.getInstance().tinAccountsDataContainer?.selectedTINAccount?.locationId ?: ""
        // The request takes the first ten characters of transactionDate, the intent's
        // KEY_ACCOUNT_ID falling back to the transaction's own acctId, and an empty location id
        // when no TIN account is selected.
        GetCheckImageCommand(
            requireContext(), transaction.checkImageIdentifier ?: "", transaction.transactionDate.take(10),
            transaction.checkNumber ?: "", hostIntent().getStringExtra("KEY_ACCOUNT_ID") ?: transaction.acctId,
            Utils.formatFiid(Utils.getString(R.string.fiid)), locationId, this
        ).execute()
        return rootView
    }

    /** The answer may come on the network's thread; the sides are shown on the screen's. */
    override fun onCheckImageReceived(data: CheckImageResponseModel?) {
        val front = decode(data?.frontImage)
        val back = decode(data?.backImage)
        // With no activity attached, the decoded sides are dropped.
        activity?.runOnUiThread {
            frontImage.setImageBitmap(front)
            backImage.setImageBitmap(back)
        }
    }

    override fun onCheckImageError(errorResponse: ErrorResponse) {
        activity?.runOnUiThread { handleResponseError(errorResponse) }
    }

    /**
     * A null string gives a null bitmap, and BitmapFactory also yields null for bytes it cannot
     * decode; setting a null bitmap clears that ImageView.
     */
    private fun decode(data: String?): Bitmap? =
        data?.let { Base64.decode(it, Base64.DEFAULT) }?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}
