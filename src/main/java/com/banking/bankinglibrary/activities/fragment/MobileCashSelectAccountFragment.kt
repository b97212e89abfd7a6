/*
 * Reads the eligible accounts from the fragment's arguments, shows each one's number as formatted
 * by Utils.formatAccountNumber, and passes the tapped account to the activity-scoped
 * MobileCashViewModel. The displayed list and accounts are in the same order, so a tap's position
 * indexes both.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProviders
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.NestedSessionFragment
import com.banking.bankinglibrary.business.MobileCashViewModel
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.utils.Utils

/**
 * Lists the checking accounts eligible for Mobile Cash (argument "eligibleCheckingAccounts"); the
 * one picked becomes the new Mobile Cash account through the screen's view model.
 */
class MobileCashSelectAccountFragment : NestedSessionFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The shared message layout is reused here because it also holds the account list.
        val view = inflater.inflate(R.layout.mobile_cash_message_fragment, container, false)
        // requireArguments throws when no arguments were set. A missing key gives null, which
        // orEmpty turns into an empty list and so an empty ListView.
        val accounts = requireArguments()
            .getParcelableArrayList<MobileCashEligibleAccount>("eligibleCheckingAccounts").orEmpty()
        view.findViewById<ListView>(R.id.mobileCashAccountList).apply {
            adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                accounts.map { Utils.formatAccountNumber(it.accountNumber) }
            )
            // The view model is scoped to the activity, so the choice reaches the one instance the
            // host shares; this fragment keeps no result of its own.
            setOnItemClickListener { _, _, position, _ ->
                ViewModelProviders.of(requireActivity()).get(MobileCashViewModel::class.java)
                    .createNewMobileCashAccount(accounts[position])
            }
        }
        return view
    }
}
