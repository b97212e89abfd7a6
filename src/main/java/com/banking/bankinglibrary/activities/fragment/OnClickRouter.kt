/*
 * Dispatches a view click to one of nine actions picked by `kind`. Each action casts `target` to
 * the screen or controller that owns it; a target of another type throws ClassCastException, and
 * any other `kind` does nothing. Most cases forward to a back, confirm, history or UI-refresh
 * method on the target. Kind 0 opens the TIN account chooser, and kind 4 opens a store page for
 * Chrome.
 */
package com.banking.bankinglibrary.activities.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment
import com.banking.bankinglibrary.controller.ActivityConfig
import com.banking.bankinglibrary.utils.Utils
import com.banking.nydig.flow.sell.view.CryptoSellView
import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController

import app.transaction.detail.TransactionDetailView
import session.SessionManager
import com.banking.nydig.flow.base.controller.BaseController

class OnClickRouter(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as AccountDetailsFragment
                // The chooser gets the session's active TIN accounts and the current selection.
                // The choice comes back through TinSelectionListener built with the fragment and
                // kind 0.
                val container = SessionManager.getInstance().tinAccountsDataContainer
                TinChoiceBottomSheetDialogFragment.newInstance(
                    container.activeTINAccounts,
                    container.selectedTINAccount, TinSelectionListener(fragment, 0)
                ).show(fragment.requireActivity().supportFragmentManager, "TIN_CHOICE_DIALOG")
            }
            1 -> {
                (target as AccountAdditionalDetailsFragment).activity?.onBackPressed()
            }
            // Resets the deposit amount field to 0.00. It then records the reset in ActivityConfig.
            2 -> {
                val fragment = target as CheckDepositFragment
                fragment.amountControl.setAmount("0.00")
                ActivityConfig.isAmountReset = true
            }
            // Brings the login screen's controls up to date with the login state.
            3 -> {
                (target as LoginFragment).updateLoginUi()
            }
            4 -> {
                val fragment = target as SSOBrowserFragment
                // First opens the URL built from google_market_place_url with the package name
                // "com.android.chrome". If no activity can handle that, it falls back to
                // google_play_store_external_app_link with the same package. An
                // ActivityNotFoundException from the fallback is not caught here.
                try {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(Utils.getFormattedResString(R.string.google_market_place_url, "com.android.chrome"))
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(Utils.getFormattedResString(R.string.google_play_store_external_app_link, "com.android.chrome"))
                        )
                    )
                }
            }
            5 -> (target as CryptoSellView).listener.onClickConfirm()
            6 -> (target as CryptoTradeDashboardView).controllerListener.openTradeHistory()
            // The transaction detail view's listener must be a BaseController, whose back handling
            // is then invoked.
            7 -> ((target as TransactionDetailView).listener as BaseController).onBackPressed()
            8 -> (target as AccountPreferencesController).onBackPressed()
        }
    }
}
