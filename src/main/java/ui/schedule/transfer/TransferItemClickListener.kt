/*
 * Handles a tap on a scheduled transfer row, and only mode 0 does anything. Unless the row is
 * showing its remove button, it logs the details-page event and opens SRTViewActivity for a
 * result, passing the item and a screen mode chosen by item type. In every mode 0 case the
 * fragment's tracked transfer item is then cleared.
 */
package ui.schedule.transfer

import android.content.Intent
import android.view.View
import tracking.AnalyticsTracker
import com.banking.bankinglibrary.activities.SRTViewActivity
import com.banking.bankinglibrary.activities.fragment.ItemListFragment
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.utils.AppConstants
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel
import items.ListItem

class TransferItemClickListener(val mode: Int, val listener: Any, val data: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val listener = listener as TransferActionListener
                // data must be both a ListItem and a ScheduledTransferViewModel, and listener must
                // be an ItemListFragment, or these casts throw ClassCastException.
                val transferItem = data as ListItem
                val itemListFragment = listener as ItemListFragment

                if (!transferItem.isShowingRemove) {
                    AnalyticsTracker.trackEvent(IfsAppState.TRACK_SRT_DETAILS_PAGE)

                    val intent = Intent(itemListFragment.requireContext(), SRTViewActivity::class.java)
                    // Type 0 items open in DETAILS mode and every other type opens in EXPIRED
                    // mode.
                    intent.putExtra(
                        "EDIT_SUBSCRIPTION_MODE_KEY", if (transferItem.type == 0)
                        AppConstants.SRTScreenMode.DETAILS.toString() else AppConstants.SRTScreenMode.EXPIRED.toString())

                    intent.putExtra("EDIT_SUBSCRIPTION_KEY", data as ScheduledTransferViewModel)
                    itemListFragment.startActivityForResult(intent, 102)
                }
                itemListFragment.updateTransferItem(null)
            }
        }
    }
}
