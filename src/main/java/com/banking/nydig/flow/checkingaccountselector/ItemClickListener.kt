package com.banking.nydig.flow.checkingaccountselector

import android.view.View

/**
 * Row click listener chosen by type; param and param2 are cast per type, so the wrong pairing
 * throws ClassCastException on click. (The beacon debug list that shared it binds its own clicks.)
 */
class ItemClickListener(
    private val type: Int,
    val param: Any,
    val param2: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // Type 0: a checking account row was tapped
            0 -> {
                (param as (Int) -> Unit).invoke((param2 as CheckingAccountViewHolder).adapterPosition)
            }
        }
    }
}
