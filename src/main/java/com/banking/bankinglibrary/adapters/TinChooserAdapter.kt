/*
 * Lists TIN accounts by location name and marks the one equal to selectedAccount with a checkmark
 * at the end of the row. Each holder gets a click callback that looks the position up in
 * tinAccounts and passes that account to onAccountSelected.
 */
package com.banking.bankinglibrary.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount

class TinChooserAdapter(
    val tinAccounts: List<TINAccount>,
    val selectedAccount: TINAccount?,
    private val onAccountSelected: (TINAccount) -> Unit
) : RecyclerView.Adapter<TinAccountViewHolder>() {
    public override fun getItemCount(): Int {
        return tinAccounts.size
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TinAccountViewHolder {
        val itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.tin_account_list_row, parent, false)
        // Maps the clicked position back to its account; a click during a layout change can pass
        // -1, which matches no account and is ignored.
        return TinAccountViewHolder(
            itemView,
            { position -> tinAccounts.getOrNull(position)?.let(onAccountSelected) }
        )
    }

    public override fun onBindViewHolder(
        holder: TinAccountViewHolder,
        position: Int
    ) {
        val account = tinAccounts.get(position)
        // equals decides the match, so when selectedAccount is null no row is checked.
        val selected = account.equals(selectedAccount)
        val locationName = account.getLocationName()
        holder.nameView.setText(locationName)
        // The end drawable is set on every bind, with 0 clearing it, so a recycled row loses a
        // stale checkmark.
        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (selected) R.drawable.ic_blue_checkmark else 0,
            0
        )
    }
}
