/*
 * Shows crypto transaction summaries followed by disclaimer rows, with a separate empty state.
 * onCreate wires a CryptoTransactionsPresenter to a view object that holds weak references to this
 * fragment and to its TransactionsViewModel. onCreateView builds the binding by hand, and
 * onViewCreated installs the adapters and observes the view model's state, transaction and error
 * LiveData. onResume shows loading and asks the presenter to load, so every return to the screen
 * reloads the list. router must be set before onCreate, because it is handed to the presenter
 * there.
 */
package app.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.n_2
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.activities.fragment.LiveDataObserver
import com.banking.bankinglibrary.activities.fragment.ObserverSwitch
import com.banking.bankinglibrary.adapters.QuickActionClickListener
import com.banking.home.controllers.ViewStateObservers
import com.banking.nydig.R
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.network.models.response.CryptoTransactionSummaryModel
import app.crypto.user.CryptoHandler
import app.crypto.transactions.CryptoTransactionsPresenter
import app.crypto.transactions.CryptoTransactionsPresenterContract
import dialog.DialogButtonListener
import dialogs.DialogActionListener
import disclaimer.DisclaimerAdapter
import java.lang.ref.WeakReference
import logging.AppLogger
import router.CryptoBuyRouterInterface
import tradeui.CryptoTradeConfirmListener
import app.crypto.view.CryptoTransactionsView
import transactionlist.TransactionAdapter
import transactionstate.TransactionsViewModel
import transactionstate.TransactionsViewModelFactory
import viewbinding.TransactionsBinding

class TransactionsFragment : BaseTransactionsFragment() {

    /**
     * Must be assigned before onCreate runs, where it is read; otherwise that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var router: CryptoBuyRouterInterface

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every use goes through a
     * safe call.
     */
    var binding: TransactionsBinding? = null
    lateinit var interactor: CryptoTransactionsPresenterContract
    private lateinit var stateManager: TransactionsViewModel

    val dialogListener = TransactionsDialogListener()
    private val adapterFactory = TransactionAdapterFactory()
    lateinit var transactionsAdapter: TransactionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the same TransactionsViewModel survives configuration
        // changes, while the presenter and view object below are recreated on each onCreate.
        val stateManager: TransactionsViewModel =
            ViewModelProvider(this, TransactionsViewModelFactory()).get(TransactionsViewModel::class.java)

        val interactor = CryptoTransactionsPresenter()

        val view = CryptoTransactionsView()

        interactor.view = view
        interactor.transactionsRepository = CryptoHandler(requireContext())
        interactor.router = router

        // Weak references keep the view object from holding the fragment or view model alive after
        // they are gone.
        view.fragment = WeakReference(this)
        view.viewModel = WeakReference(stateManager)

        this.stateManager = stateManager
        this.interactor = interactor
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the root is cast to LinearLayout below, so the layout's root
        // must be one.
        val view = inflater.inflate(R.layout.fragment_transactions_list, null, false)

        // missingId always holds the ID currently being looked up, so when a lookup returns null
        // the exception names that resource; for example, if only the list view is absent, it
        // reports transactions_list_view.
        var missingId = R.id.transactions_empty_balance_disclaimer
        val balanceDisclaimer = view.findViewById<TextView>(missingId)
        if (balanceDisclaimer != null) {
            missingId = R.id.transactions_empty_fi_disclaimer
            val fiDisclaimer = view.findViewById<TextView>(missingId)
            if (fiDisclaimer != null) {
                missingId = R.id.transactions_empty_message
                val emptyMessage = view.findViewById<TextView>(missingId)
                if (emptyMessage != null) {
                    missingId = R.id.transactions_empty_view
                    val emptyView = view.findViewById<NestedScrollView>(missingId)
                    if (emptyView != null) {
                        missingId = R.id.transactions_list_view
                        val listView = view.findViewById<RecyclerView>(missingId)
                        if (listView != null) {
                            val root = view as LinearLayout
                            val binding = TransactionsBinding(
                                root,
                                balanceDisclaimer,
                                fiDisclaimer,
                                emptyMessage,
                                emptyView,
                                listView
                            )
                            contentRoot = root
                            this.binding = binding
                            return root
                        }
                    }
                }
            }
        }

        // Reached only when one of the five lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept while the fragment instance lives
        // on, for example on the back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Hides the empty view and shows the loading dialog before every load request.
        updateLoadingState(true)
        interactor.loadTransactions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listAdapter = TransactionAdapter(adapterFactory)
        transactionsAdapter = listAdapter
        // Null disclaimers become empty strings and empty ones are dropped, so the disclaimer
        // adapter gets zero, one or two items; with only fiDisclaimer set, it gets one.
        val disclaimerAdapter = n_2.p.run {
            val disclaimers = listOf(balanceDisclaimer.orEmpty(), fiDisclaimer.orEmpty())
                .filter { it.isNotEmpty() }
            DisclaimerAdapter(disclaimers, requireActivity() as CryptoTradeConfirmListener)
        }

        // Transaction rows come first and disclaimer rows after them, in one RecyclerView.
        val adapter = ConcatAdapter(listAdapter, disclaimerAdapter)
        binding?.apply {
            transactionsListView.setAdapter(adapter)
            transactionsEmptyMessage.setText(n_2.p.transactionsEmptyStateTitle.orEmpty())
            transactionsEmptyBalanceDisclaimer.setText(n_2.p.balanceDisclaimer.orEmpty())
            transactionsEmptyFiDisclaimer.setText(n_2.p.fiDisclaimer.orEmpty())
        }

        // All three observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed, along with the binding.
        stateManager.stateData.observe(viewLifecycleOwner, ViewStateObservers(this, 2))

        stateManager.transactionsData.observe(viewLifecycleOwner, LiveDataObserver(this, 3))

        stateManager.errorData.observe(viewLifecycleOwner, ObserverSwitch(this, 4))
    }

    /**
     * true hides the empty view and shows the loading dialog; false only dismisses the dialog and
     * leaves the empty view's visibility alone. Both dialog calls do nothing unless the host
     * activity is a CryptoTradeController.
     */
    fun updateLoadingState(isProgressVisible: Boolean) {
        if (isProgressVisible) {
            binding?.transactionsEmptyView?.visibility = View.GONE
            (activity as? CryptoTradeController)?.showLoadingDialog()
        } else {
            (activity as? CryptoTradeController)?.dismissLoadingDialog()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Each row gets its own click listener, built from that row's summary model and this fragment.
     */
    inner class TransactionAdapterFactory : TransactionAdapter.Factory {
        override fun create(data: CryptoTransactionSummaryModel) = QuickActionClickListener(
            2,
            data,
            this@TransactionsFragment
        )
    }

    /** Listens to the error dialog, shown as a RoundedCornerDialog (which reports through DialogActionListener). */
    class TransactionsDialogListener : DialogButtonListener, DialogActionListener {
        override fun onPrimaryButtonClicked(requestCode: Int) {
            AppLogger.instance.log("Primary dialog button clicked")
        }

        /**
         * An action is handled as a primary click, and a dismissal as a neutral click, which does
         * nothing.
         */
        override fun onDialogAction(dialogId: Int) = onPrimaryButtonClicked(dialogId)

        override fun onDialogDismissed(dialogId: Int) = onNeutralButtonClicked(dialogId)

        override fun onNeutralButtonClicked(requestCode: Int) {
        }

        override fun onCustomButtonClicked(action: String) {
            AppLogger.instance.log("Custom dialog button clicked, action = %s", action)
        }
    }
}
