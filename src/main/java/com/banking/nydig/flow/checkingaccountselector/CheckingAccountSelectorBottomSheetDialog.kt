/*
 * Bottom-sheet dialog that shows the checking account list and reports the user's pick.
 * newInstance builds the adapter and stores the listener. Tapping a row calls the listener with
 * that account and then dismisses the sheet. onCreateView plugs the stored adapter into the
 * inflated RecyclerView and colours the header from ThemeColors.
 */
package com.banking.nydig.flow.checkingaccountselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.banking.nydig.R
import com.banking.nydig.network.models.response.CheckingAccountsModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.deposit.ui.ThemeColors

/**
 * Holds its adapter and listener only in lateinit fields set by newInstance, so an instance built
 * any other way (as the system recreates it) closes itself when its view is created.
 */
class CheckingAccountSelectorBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {

        fun newInstance(
            checkingAccounts: List<CheckingAccountsModel>,
            userSelectedAccount: CheckingAccountsModel,
            selectionListener: SelectionListener
        ): CheckingAccountSelectorBottomSheetDialog {

            return CheckingAccountSelectorBottomSheetDialog().apply {

                // The click lambda reads listener only when a row is tapped, so assigning listener
                // after the adapter works as long as it happens before any click.
                adapter = CheckingAccountRecyclerViewAdapter(
                    accounts = checkingAccounts,
                    selectedAccount = userSelectedAccount
                ) { clickedAccount ->
                    listener.onAccountSelected(clickedAccount)
                    dismiss()
                }

                listener = selectionListener
            }
        }
    }

    lateinit var recycler: RecyclerView

    lateinit var adapter: CheckingAccountRecyclerViewAdapter

    lateinit var listener: SelectionListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::adapter.isInitialized) {
            dismiss()
            return null
        }

        return inflater.inflate(
            R.layout.checking_account_selector_bottom_sheet_dialog,
            container,
            false
        ).apply {

            recycler = findViewById(R.id.checking_accounts_recycler_view)

            recycler.apply {
                // Inside recycler.apply a bare adapter refers to the RecyclerView's own property,
                // so the dialog's field needs the qualified this.
                adapter = this@CheckingAccountSelectorBottomSheetDialog.adapter
                // The hosting activity serves as the context for both the vertical layout manager
                // and the divider drawn between rows.
                layoutManager = LinearLayoutManager(activity)
                addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
            }

            findViewById<TextView>(R.id.dialog_header).apply {
                setBackgroundColor(ThemeColors.headerBackgroundColor())
                setTextColor(ThemeColors.headerTextColor())
            }
        }
    }

    /**
     * Implemented by the caller of newInstance; it is called with the tapped account just before
     * the sheet dismisses.
     */
    interface SelectionListener {
        fun onAccountSelected(selectedAccount: CheckingAccountsModel)
    }
}
