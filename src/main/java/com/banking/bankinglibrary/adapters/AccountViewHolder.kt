/*
 * Holds the AccountTitleView of one account row so that AccountSelectAdapter can bind a view model
 * to it.
 */
package com.banking.bankinglibrary.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.components.AccountTitleView

class AccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: AccountTitleView = itemView.findViewById(R.id.mobileCashSelectAccountItemTxtTitle)
}
