/*
 * Routes a click to one of three behaviours picked by `kind`, casting `target` and `extra` to the
 * types that behaviour expects; a mismatched pair throws ClassCastException on click, and any
 * other `kind` does nothing. Kind 0 launches an intent from an SRTViewFragment and then closes it.
 * Kind 1 navigates to a landing-page item. Kind 2 selects a transfer item and opens its remove
 * dialog.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.Intent
import android.view.View

import com.banking.bankinglibrary.activities.AccountDetailActivity
import com.banking.bankinglibrary.adapters.LandingPageAdapter
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.navigation.NavigationManager

import app.core.IntentLauncher
import items.ListItem
import ui.schedule.transfer.TransferActionListener

class LandingPageClickListener(val kind: Int,
                               val target: Any,
                               val extra: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as SRTViewFragment
                val intent = extra as Intent
                // Only intents aimed at AccountDetailActivity go through the fragment's
                // accountDetailLauncher via IntentLauncher, and the class names are compared
                // ignoring case. Every other intent is started directly from the fragment.
                if (intent.component!!.className.equals(AccountDetailActivity::class.java.name, ignoreCase = true)) {
                    IntentLauncher.launch(fragment.accountDetailLauncher, fragment.activity, intent)
                } else {
                    fragment.startActivity(intent)
                }
                // The fragment is closed after either launch path.
                fragment.closeView()
            }
            1 -> {
                val holder = target as LandingPageAdapter.LandingPageViewHolder
                val item = extra as Item
                // The activity found from the holder's view context must be an
                // IFSActivityController, or the cast on the next line throws.
                val context = dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(holder.itemView.context)
                NavigationManager.navigateTo(context as IFSActivityController, item, false)
            }
            2 -> {
                val listener = target as TransferActionListener
                val transferItem = extra as ListItem
                // The listener must be an ItemListFragment.
                val fragment = listener as ItemListFragment
                // Selection uses the item's position in `items`, which is -1 if the item
                // is not in that list.
                fragment.setItemSelected(transferItem, true, fragment.items.indexOf(transferItem))
                // Items of type 0 open the dialog with code 100, and every other type opens it
                // with 101.
                fragment.showRemoveDialog(if (transferItem.type == 0) 100 else 101)
                fragment.updateTransferItem(transferItem)
            }
        }
    }
}
