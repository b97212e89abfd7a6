/*
 * Routes each LiveData emission to one of nine screen-specific handlers, picked by the integer
 * caseId fixed when the observer is built. Each handler casts target and value to the types its
 * branch expects, so a caseId paired with the wrong screen or payload throws ClassCastException on
 * the first emission, not at registration. The observer keeps no state of its own, and every
 * change is written straight into the target's bindings, fragments or dialogs. Case 3 also builds
 * an amount watcher and registers further observers with their own case numbers, so one emission
 * can set up later dispatching.
 */
package com.banking.bankinglibrary.activities.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.home.controllers.HomePageController
import com.banking.home.controllers.ObserverDispatcher
import com.banking.home.controllers.StateObserver
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController

import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.max
import kotlin.math.roundToInt

import app.core.CurrencyFormatter
import app.garvaza.CryptoTradeDashboardFragment
import trade.TradeModelHolder
import app.transaction.detail.TransactionDetailView
import r7.AmountWatcher
import app.accounts.preferences.AccountPreferencesState
import dialogs.RoundedCornerDialog

/**
 * Holds the receiving screen as Any and the branch number; caseId values outside 0 to 8 match no
 * branch, so their emissions are silently ignored.
 */
class ChangeDispatchObserver(
    val target: Any,
    val caseId: Int
) : Observer<Any?> {

    /**
     * Runs on each emission; branches that cast value with a nullable type skip null, while
     * branches casting to a non-null type throw on null.
     */
    override fun onChanged(value: Any?) {
        when (caseId) {
            // AccountDetailFragment — receives Long (timer tick)
            0 -> {
                val fragment = target as AccountDetailFragment
                val tick = value as Long
                // The non-null assertion throws if the view has been destroyed while the countdown
                // still emits.
                val binding = fragment.binding!!
                // fails fast when the view model has not been initialized yet
                fragment.viewModel
                // Only ever enables the button, once the countdown reaches or passes zero; this
                // branch never disables it again.
                if (tick <= 0L) {
                    binding.actionButton.isEnabled = true
                }
                // Integer division truncates toward zero, and max clamps negative ticks, e.g.
                // 125000 ms gives 2 minutes 5 seconds, while -61000 ms gives -1 and -1, both
                // clamped to 0.
                val minutes = max(tick / 1000 / 60, 0L)
                val seconds = max(tick / 1000 % 60, 0L)

                val text = Utils.getFormattedString(
                    R.string.mobile_cash_request_code_expires_label,
                    minutes,
                    seconds
                )

                val spannableText = SpannableString(text)
                val regex = "\\d+"
                val pattern = Pattern.compile(regex)
                val matcher = pattern.matcher(text)
                // Searching from the end of the previous match keeps repeated values apart, e.g.
                // in 5 and 5 the second span lands on the second digit, not on the first again.
                var startIndex = 0
                // every number in the label is highlighted in red
                while (matcher.find()) {
                    val matched = matcher.group()
                    val start = text.indexOf(matched, startIndex)
                    val end = start + matched.length
                    spannableText.setSpan(
                        ForegroundColorSpan(Color.RED),
                        start,
                        end,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    startIndex = end
                }

                binding.expiresLabel.text = spannableText
            }

            // HomePageController — receives Boolean (loading state)
            1 -> {
                val controller = target as HomePageController
                // A null loading state is ignored, leaving the shimmer in whatever state it had.
                val isLoading = value as Boolean?
                if (isLoading != null) {
                    if (isLoading) {
                        controller.accountsWidget?.let { widget ->
                            widget.binding.loadingView.visibility = View.VISIBLE
                            widget.binding.loadingView.run {
                                shimmerFirst.startShimmer()
                                shimmerSecond.startShimmer()
                            }
                        }
                    } else {
                        (controller.fragmentController?.findFragment(controller.homeFragmentTag) as AccountDetailsFragment?)?.takeIf { !it.lastLoginShown }?.let {
                            // Quick Balance, a stored unauthorised link, the prompts and the
                            // notification permission request run once, then the last-login toast.
                            it.runStartupChecks()
                            it.showLastLoginToast()
                            // Set after the calls, so an exception in the checks or the toast
                            // leaves the flag false and lets a later emission retry.
                            it.lastLoginShown = true
                        }
                        controller.accountsWidget?.let { widget ->
                            widget.binding.loadingView.visibility = View.GONE
                            widget.binding.loadingView.run {
                                shimmerFirst.stopShimmer()
                                shimmerSecond.stopShimmer()
                            }
                        }
                    }
                }
            }

            // TradeModelHolder — receives Boolean
            2 -> {
                val holder = target as TradeModelHolder
                val isVisible = value as Boolean
                val binding = holder.binding
                // The flag is inverted for the balance view: true stops its loading state and
                // false starts it.
                if (isVisible) binding.balanceView.setLoading(false)
                else binding.balanceView.setLoading(true)
            }

            // CryptoBuyController — receives UserTradeConfigsModel
            3 -> {
                val controller = target as CryptoBuyController
                val config = value as UserTradeConfigsModel?
                config?.run {
                    // An empty string replaces a missing heading, so the title is cleared rather
                    // than left unchanged.
                    controller.setToolbarTitle(androidx.activity.n_2.p.buyBitcoinPanelHeadingText ?: "")
                    // The elvis right side runs only when there is no first checking account or no
                    // balance; the watcher then starts with 0.0 and the server error dialog is
                    // shown.
                    controller.amountTextWatcher = AmountWatcher(
                        CryptoTransactionSide.BUY,
                        controller.view.binding.etAmountInput,
                        androidx.activity.n_2.s.checkingAccounts?.firstOrNull()?.availableBalance ?: 0.0.also { controller.showServerErrorDialog() }
                    )
                    // The watcher must be assigned before the listener is attached and its
                    // amountError and buyEnabled streams are observed, since all three go through
                    // controller.amountTextWatcher.
                    controller.amountTextWatcher.apply {
                        controller.view.binding.etAmountInput.addTextChangedListener(
                            controller.amountTextWatcher
                        )

                        amountError.observe(controller, StateObserver(controller, 2))
                        buyEnabled.observe(controller, ObserverDispatcher(controller, 1))
                    }

                    // Setup Bitcoin Balance Fragment
                    val accountId = controller.accountId
                    val bundle = Bundle()
                    // Every non-null config emission creates a new balance fragment and replaces
                    // the one in the container, so the holder always carries the current account
                    // id argument.
                    controller.cryptoBalanceFragment = TradeModelHolder()
                    bundle.putString("ACCOUNT_ID", accountId)
                    controller.cryptoBalanceFragment.arguments = bundle
                    controller.supportFragmentManager.beginTransaction()
                        .run {
                            replace(
                                controller.view.binding.balanceContainer.id,
                                controller.cryptoBalanceFragment
                            )
                        }.commit()

                    // Resolves to the config's checkingAccounts through the run receiver; a null
                    // list leaves the controller's earlier value in place.
                    checkingAccounts?.let { controller.checkingAccounts = it }
                }
            }

            // CryptoTradeController — receives Boolean
            4 -> {
                val controller = target as CryptoTradeController
                // False is ignored, and a null value throws on the non-null cast.
                if (value as Boolean) {
                    // The user is loaded by the configuration callback's chain.
                    controller.onTradeWidgetConfigurationLoaded()
                }
            }

            // CryptoTradeConfirmController — receives Boolean (error flag)
            5 -> {
                val controller = target as CryptoTradeConfirmController
                val hasError = value as Boolean
                if (hasError) {
                    controller.showServerErrorDialog()
                }
            }

            // CryptoTradeDashboardFragment — receives Boolean (loading flag)
            6 -> {
                val fragment = target as CryptoTradeDashboardFragment
                val isLoading = value as Boolean
                // The safe cast turns both calls into no-ops when the fragment is detached or its
                // activity is not a CryptoTradeController.
                if (isLoading) {
                    (fragment.activity as? CryptoTradeController)?.showLoadingDialog()
                } else {
                    (fragment.activity as? CryptoTradeController)?.dismissLoadingDialog()
                }
            }

            // CryptoTransactionDetailController — receives CryptoTransactionDetailModel
            7 -> {
                val controller = target as CryptoTransactionDetailController
                // A null model is ignored, so the controller only ever receives loaded details.
                val item = value as CryptoTransactionDetailModel?
                // The model carries the transaction id; the controller shows it as a loaded transaction.
                item?.let { controller.onGetCryptoTransactionSuccess(it) }
            }

            // AccountPreferencesController — receives AccountPreferencesState
            8 -> {
                val controller = target as AccountPreferencesController
                val state = value as AccountPreferencesState?
                if (state != null) {
                    // In the no-accounts case the same formatted string is used for the
                    // accessibility description and the visible title, so screen readers read what
                    // is shown.
                    if (state.noAccounts) {
                        controller.activityBinding.apply {
                            noAccountsView.binding.run {
                                root.contentDescription = state.formatText(noAccountsView.resources.getString(com.banking.settings.R.string.account_preferences_default_no_accounts))
                                title.text = state.formatText(noAccountsView.resources.getString(com.banking.settings.R.string.account_preferences_default_no_accounts))
                                // A null or blank summary from the state falls back to the default
                                // no-accounts summary resource.
                                summary.text = (state.summary?.takeUnless(String::isBlank) ?: noAccountsView.resources.getString(com.banking.settings.R.string.account_preferences_default_no_accounts_summary))
                            }

                            noAccountsView.visibility = View.VISIBLE

                            accountPreferencesView.run {
                                isClickable = false
                                // INVISIBLE keeps the preferences view's layout space, unlike
                                // GONE, and clearing isClickable stops taps on it while the empty
                                // view is shown.
                                visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        controller.activityBinding.noAccountsView.visibility = View.GONE
                        // The tag lookup stops repeated emissions from stacking a second dialog
                        // while one is still attached.
                        if (controller.supportFragmentManager.findFragmentByTag("RoundedCornerDialog") == null) {
                            RoundedCornerDialog.create(
                                1,
                                controller,
                                if (state.showAlertIcon) IconDrawableType.ALERT_ICON else null,
                                title = state.formatText(if (state.isPrimary) controller.resources.getString(com.banking.settings.R.string.default_not_primary_text) else controller.resources.getString(com.banking.settings.R.string.default_error_text)),
                                summary = state.summary?.takeUnless(String::isBlank)
                                    ?: if (state.isPrimary) controller.resources.getString(com.banking.settings.R.string.default_not_primary_summary)
                                    else controller.resources.getString(com.banking.settings.R.string.default_error_summary),
                                subtext = state.subtitle?.takeUnless(String::isBlank)
                                    ?: if (state.isPrimary) controller.resources.getString(com.banking.settings.R.string.default_not_primary_subtext)
                                    else "",
                                primaryButtonText = controller.resources.getString(com.banking.settings.R.string.core_dialog_ok)
                            ).show(controller.supportFragmentManager, "RoundedCornerDialog")
                        }
                    }
                }
            }

        }
    }
}
