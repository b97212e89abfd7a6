/*
 * Builds one Item per TINAccount, titled with its location name or an empty string when that is
 * null, so items[i] always comes from accounts[i]. Selection is a set of Item objects; Item has no
 * equals override, so two items with the same title are still tracked apart. The view holder gets
 * a TinChooserAccountSelected built from this adapter.
 */
package com.banking.bankinglibrary.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ActionCallback
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount

/**
 * TIN rows of the transfer TIN sheet, one item per TIN titled with its location name; a tapped row
 * goes to accountListener and toggled items carry a checkmark.
 */
class TinChooserRecyclerViewAdapter(
    val accounts: List<TINAccount>,
    val selectionMode: Int,
    val accountListener: (TINAccount) -> Unit,
    val cb: ActionCallback
) : RecyclerView.Adapter<TinAccountViewHolder>() {

    class Item(val title: String)

    val items: List<Item> = accounts.map { Item(it.locationName ?: "") }
    private val selected = HashSet<Item>()

    fun isSelected(item: Item): Boolean = item in selected

    fun toggle(item: Item) {
        // remove returns false when the item was absent, so one call either unselects or selects
        // it.
        if (!selected.remove(item)) {
            selected.add(item)
        }
        // Only the toggled row is redrawn, not the whole list.
        notifyItemChanged(items.indexOf(item))
    }

    fun onAccountSelected(account: TINAccount) {
        accountListener(account)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TinAccountViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.tin_account_list_row, parent, false)
        return TinAccountViewHolder(itemView, TinChooserAccountSelected(this))
    }

    override fun onBindViewHolder(holder: TinAccountViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.title
        // The checkmark sits in the end slot; passing 0 clears a checkmark left on a recycled row.
        holder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (isSelected(item)) R.drawable.ic_blue_checkmark else 0, 0
        )
    }
}
