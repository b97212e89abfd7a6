/*
 * Binds each Account to an AccountViewHolder through a fresh AccountViewModel and sends row taps
 * to onAccountClick with that row's account.
 */
package com.banking.bankinglibrary.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.common.Account
import viewmodel.AccountViewModel

class AccountSelectAdapter(
    private val accounts: List<Account>,
    private val onAccountClick: (Account) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return accounts.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder returning only AccountViewHolder.
        val accountHolder = holder as AccountViewHolder

        val account = accounts[position]

        // A new view model is built on every bind, so nothing is cached across scrolling.
        val viewModel = AccountViewModel(account)
        accountHolder.titleView.setAccountViewModel(viewModel)
        // The listener captures this position's account and is replaced on each rebind, so
        // recycled rows never report a stale account.
        accountHolder.itemView.setOnClickListener { onAccountClick(account) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.mobile_cash_select_account_item_view, parent, false)
        return AccountViewHolder(v)
    }
}
