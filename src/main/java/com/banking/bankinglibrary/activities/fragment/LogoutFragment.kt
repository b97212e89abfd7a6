package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.AccountDetailActivity
import com.banking.bankinglibrary.adapters.TransactionHistoryAdapter
import com.banking.bankinglibrary.controller.SessionFragment
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem
import com.banking.bankinglibrary.model.datacontainer.history.TransactionHistoryHandler
import com.banking.core.commands.GetAccountTransactionsCommand
import com.banking.core.models.response.AccountTransactionsModel
import com.banking.core.models.response.ErrorResponse
import session.SessionManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The transaction history of the account selected on the accounts screen: its summary, then its
 * transactions of the last 90 days, pending ones first. A tap on the summary opens the account's
 * additional details.
 */
class LogoutFragment : SessionFragment(), LogoutFragment.Listener, GetAccountTransactionsCommand.Listener {

    /** Told that the account summary at the top of the history was tapped. */
    interface Listener {
        fun onAccountClicked(account: Account)
    }

    lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = inflater.inflate(R.layout.account_history_fragment, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        rootView = list
        return list
    }

    override fun onStart() {
        super.onStart()
        val account = (requireActivity() as AccountDetailActivity).selectedAccount ?: return
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val end = Calendar.getInstance()
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -90) }
        val locationId = SessionManager.getInstance().tinAccountsDataContainer?.selectedTINAccount?.locationId ?: ""
        GetAccountTransactionsCommand(
            requireContext(), account.accountId, locationId, format.format(start.time), format.format(end.time), this
        ).execute()
    }

    /** The host shows the dialogs of the fragments it holds; a closed history leaves it. */
    override fun onDetach() {
        hostActivity?.removeFragment(R.id.account_history_list)
        super.onDetach()
    }

    /** The answer may come on the network's thread; the list is filled on the screen's. */
    override fun onTransactionsReceived(data: AccountTransactionsModel?) {
        val activity = activity as AccountDetailActivity? ?: return
        val account = activity.selectedAccount ?: return
        val items = (data?.transactions ?: emptyList()).map { HistoryItem(it) }.sortedByDescending { it.isPending }
        activity.runOnUiThread {
            TransactionHistoryHandler.setAccountHistoryData(TransactionHistoryHandler(items))
            list.adapter = TransactionHistoryAdapter(items, account, this)
        }
    }

    override fun onTransactionsError(errorResponse: ErrorResponse) {
        activity?.runOnUiThread { handleResponseError(errorResponse) }
    }

    /** Shows the account's additional details over the history, keeping the list under it for back. */
    override fun onAccountClicked(account: Account) {
        val details = AccountAdditionalDetailsFragment()
        details.arguments = Bundle().apply { putParcelable("ACCOUNT_KEY", account as Parcelable) }
        parentFragmentManager.beginTransaction().hide(this).add(R.id.prime_frame, details).addToBackStack(null).commit()
    }
}
