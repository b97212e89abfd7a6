/*
 * Lists checking accounts in a RecyclerView and marks the preselected account with a visible icon.
 * Each row's view holder reports the tapped adapter position. The adapter maps that position back
 * to its account list and passes the matching account to onItemClicked.
 */
package com.banking.nydig.flow.checkingaccountselector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.n_2
import androidx.recyclerview.widget.RecyclerView

import com.banking.nydig.R
import com.banking.nydig.network.models.response.CheckingAccountsModel

class CheckingAccountRecyclerViewAdapter(
    private val accounts: List<CheckingAccountsModel>,
    private val selectedAccount: CheckingAccountsModel,
    private val onItemClicked: (CheckingAccountsModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int =
        accounts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever builds CheckingAccountViewHolder.
        with(holder as CheckingAccountViewHolder) {
            val account = accounts[position]
            // Selection is decided by equals against selectedAccount, so only matching rows show
            // the icon; if no row matches, every row hides it.
            val isSelected = account == selectedAccount

            nameView.text = account.accountName
            numberView.text = n_2.o(account.accountName, account.accountNumber)

            selectedIcon.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CheckingAccountViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_checking_account,
                parent,
                false
            )
        ) { position ->
            onItemClicked(accounts[position])
        }
}
