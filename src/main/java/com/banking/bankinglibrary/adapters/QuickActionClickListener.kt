/*
 * One OnClickListener type whose action is chosen by kind and run on two untyped values. It either
 * opens account details with analytics, navigates to a navigation Item, or opens crypto
 * transaction details. Kinds other than 0, 1 and 2 do nothing on click.
 */
package com.banking.bankinglibrary.adapters

import tracking.AnalyticsTracker
import android.view.View
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.network.models.response.CryptoTransactionSummaryModel
import session.SessionManager
import app.transactions.TransactionsFragment

/**
 * Click listener shared by several lists; [kind] selects which action runs
 */
class QuickActionClickListener(
    private val kind: Int,
    private val source: Any?,
    private val payload: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each kind expects a fixed source and payload type, and a wrong pair throws
        // ClassCastException on click. 0 takes a TransactionHistoryAdapter and an Account, 1 an Item
        // and a QuickActionViewHolder, 2 a nullable model and a TransactionsFragment.
        when (kind) {
            0 -> {
                val adapter = source as TransactionHistoryAdapter
                val account = payload as Account
                // Hands the account to the adapter's listener first, then records the feature and
                // the summary analytics event.
                adapter.listener.onAccountClicked(account)
                Utils.trackFeature("account_detail_feature")
                AnalyticsTracker.trackEvent("summary")
            }
            1 -> {
                val item = source as Item
                val holder = payload as QuickActionAdapter.QuickActionViewHolder
                val featureId = item.featureId
                // The global feature id changes only when tracking is enabled and the item has an
                // id; otherwise the previous value stays.
                if (featureId != null && SessionManager.instance.featureTrackingEnabled) {
                    Utils.currentFeatureId = featureId
                }
                // The holder's context may be a wrapper, so the Activity is looked up from it and
                // then assumed to be an IFSActivityController.
                val context = dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(holder.itemView.context)
                NavigationManager.navigateTo(context as IFSActivityController, item, true)
            }
            2 -> {
                val model = source as CryptoTransactionSummaryModel?
                val fragment = payload as TransactionsFragment
                // A null model makes the click a no-op.
                if (model != null) {
                    fragment.interactor.openTransactionDetails(
                        fragment.requireContext(),
                        model.id,
                        model.hasAssociatedVoidedTransaction(fragment.transactionsAdapter.currentList)
                    )
                }
            }
        }
    }
}
