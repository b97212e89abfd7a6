/*
 * Holds a checking account row's name, number and selection-icon views, each looked up once by id.
 * A click on the row goes through ItemClickListener type 0, which reads this holder's
 * adapterPosition at click time and passes it to onItemClicked.
 */
package com.banking.nydig.flow.checkingaccountselector

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.banking.nydig.R

class CheckingAccountViewHolder(view: View, onItemClicked: (Int) -> Unit) :
    RecyclerView.ViewHolder(view) {

    val nameView: AppCompatTextView = view.findViewById(R.id.tv_checking_account_name)

    val numberView: AppCompatTextView = view.findViewById(R.id.tv_checking_account_number)

    val selectedIcon: AppCompatImageView = view.findViewById(R.id.img_is_selected)

    init {
        view.setOnClickListener(ItemClickListener(0, onItemClicked, this))
    }
}
