/*
 * Shows one deposit's slip. The activity hides its action bar and adds SlipFragment. The fragment
 * titles the screen with the amount and date from the intent, asks the bank for the slip image,
 * and draws it once the image's Base64 text is found in the session.
 */
package com.banking.bankinglibrary.activities

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.model.request.beans.DepositSlipImageInfoObj
import com.banking.bankinglibrary.utils.Utils
import handlers.DepositSlipImageResponseHandler
import session.SessionManager

/**
 * The deposit slip image of a transaction (extras DEPOSIT_ACCOUNT_ID, DEPOSIT_SLIP_IDENTIFIER, DEPOSIT_SLIP_DATE,
 * DEPOSIT_SLIP_AMOUNT), shown as CheckImageDisplayActivity shows a check: the action bar hidden, a screen of its own.
 */
class DepositSlipImageActivity : IFSActivityController() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBarWrapper.setVisible(false)
        setContentLayout(R.layout.deposit_slip_image_activity, false, null)
        // Added only on a fresh start, because after recreation the fragment manager restores the
        // fragment; commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.deposit_slip_frame, SlipFragment()).commitNow()
        }
    }

    /** The deposit's amount and date, and the slip the bank keeps for it (DepositSlipImageRequest). */
    class SlipFragment : SessionFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            rootView = inflater.inflate(R.layout.deposit_slip_image_fragment, container, false)
            val intent = hostIntent()
            // The amount goes through Utils.formatAmount before it fills the title string, while
            // the date is shown as it was sent.
            rootView.findViewById<TextView>(R.id.deposit_slip_title).text = Utils.getFormattedString(R.string.deposit_slip_title,
                Utils.formatAmount(intent.getStringExtra("DEPOSIT_SLIP_AMOUNT")), intent.getStringExtra("DEPOSIT_SLIP_DATE"))
            // The request carries the signed-in customer plus the account, slip identifier and
            // date from the intent, and a loading state shows while it runs.
            sendRequestWithLoading(DepositSlipImageInfoObj().apply {
                userId = SessionManager.getInstance().customerId
                accountId = intent.getStringExtra("DEPOSIT_ACCOUNT_ID")
                depositImageIdentifier = intent.getStringExtra("DEPOSIT_SLIP_IDENTIFIER")
                transactionDate = intent.getStringExtra("DEPOSIT_SLIP_DATE")
            })
            return rootView
        }

        override fun onPendingRetry() {
            // The slip is read from the session under the response handler's class name; if there
            // is no entry, or the entry is not a String, the image stays empty.
            val slip = SessionManager.getInstance().getDataContainer(DepositSlipImageResponseHandler::class.java.name) as? String ?: return
            val png = Base64.decode(slip, Base64.DEFAULT)
            // decodeByteArray gives null for bytes that are not an image, and a null bitmap leaves
            // the view blank.
            rootView.findViewById<ImageView>(R.id.deposit_slip_image).setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.size))
        }
    }
}
