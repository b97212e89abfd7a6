/*
 * Handles a long press on a transfer row by selecting the item at its index in the fragment's
 * items and passing it to updateTransferItem. It returns true to consume the press. When the row
 * is showing its remove button, a remove dialog is shown between those two steps, with mode 100
 * for type 0 items and 101 otherwise.
 */
package ui.schedule.transfer

import android.view.View
import com.banking.bankinglibrary.activities.fragment.ItemListFragment
import items.ListItem

class TransferItemLongClickListener(val listener: TransferActionListener, val transferItem: ListItem) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val itemListFragment = listener as ItemListFragment

        if (transferItem.isShowingRemove) {
            // indexOf gives -1 when the item is not among the fragment's items.
            itemListFragment.setItemSelected(transferItem, true, itemListFragment.items.indexOf(transferItem))

            val configModeInt = if (transferItem.type == 0) {
                100
            } else {
                101
            }

            itemListFragment.showRemoveDialog(configModeInt)
            itemListFragment.updateTransferItem(transferItem)
        } else {
            itemListFragment.setItemSelected(transferItem, true, itemListFragment.items.indexOf(transferItem))
            itemListFragment.updateTransferItem(transferItem)
        }

        return true
    }
}
