package com.banking.bankinglibrary.activities

import android.view.View
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment
import com.banking.landingpage.views.LandingPageView
import com.banking.nydig.flow.buy.view.CryptoBuyView
import com.pridalia.dps.mobile.sdk.activity.ContactDetailActivity

/**
 * Click listener shared by several screens; kind picks the branch, and target must be of the type
 * that branch casts to.
 */
class ClickActionHandler(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // A tap on the front image takes the front of the check again.
            2 -> (target as CheckDepositFragment).checkAmountAndCapture(1001)
            5 -> (target as LandingPageView).controllerInterface.fetchPreLoginConfig()
            6 -> (target as CryptoBuyView).controllerViewObserver.startBuyTransaction()
            else -> (target as ContactDetailActivity).onBackPressed()
        }
    }
}
