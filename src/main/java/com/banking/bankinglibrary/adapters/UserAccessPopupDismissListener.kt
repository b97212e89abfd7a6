package com.banking.bankinglibrary.adapters

import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import com.banking.bankinglibrary.R

/**
 * Resets the arrow of the options button when its popup menu is dismissed.
 */
class UserAccessPopupDismissListener constructor(val view: View, val adapter: UserAccessListViewAdapter) : PopupMenu.OnDismissListener {

    /**
     * The arrow points up again whether the menu closed after a choice or was cancelled.
     */
    override fun onDismiss(menu: PopupMenu?) {
        val resource = adapter.fragment.getResources()
        var drawable = resource.getDrawable(R.drawable.arrow_up)
        (view as Button).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }
}
