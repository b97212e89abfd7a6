/*
 * Holds one TIN account row's name view and forwards taps on it to onItemClick with the holder's
 * adapter position, read at the time of the tap.
 */
package com.banking.bankinglibrary.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R

class TinAccountViewHolder(itemView: View, onItemClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    val nameView: TextView = itemView.findViewById<TextView>(R.id.tin_account_name)

    init {
        nameView.setOnClickListener {
            onItemClick(adapterPosition)
        }
    }

    companion object {
        const val NO_POSITION: Int = 0
    }
}
