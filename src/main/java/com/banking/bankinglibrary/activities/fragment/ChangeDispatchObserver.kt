package com.banking.bankinglibrary.activities.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration
import com.banking.bankinglibrary.utils.ColorConfig
import com.banking.bankinglibrary.utils.QuickBalanceManager
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.home.controllers.HomePageController
import com.banking.home.controllers.ObserverDispatcher
import com.banking.home.controllers.StateObserver
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.flow.transactiondetail.TransactionDetailItem
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController

import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.max
import kotlin.math.roundToInt

import b6.HomeFragment
import app.deposit.ui.ThemeColors
import app.core.CurrencyFormatter
import app.core.DateFormatter
import app.core.PermissionHelper
import app.util.PreferenceStore
import app.core.QuickLinkUtils
import app.garvaza.CryptoTradeDashboardFragment
import trade.TradeModelHolder
import app.transaction.detail.TransactionDetailView
import logging.AppLogger
import app.feature.FingerPrintManagerController
import r7.AmountWatcher
import app.accounts.preferences.AccountPreferencesState
import session.SessionManager
import dialogs.RoundedCornerDialog

/**
 * Routes one LiveData emission to a screen-specific handler chosen by caseId. Each case casts
 * target and value to the types its branch expects, so pairing a caseId with the wrong target or
 * value type throws ClassCastException on the first emission.
 */
class ChangeDispatchObserver(
    val target: Any,
    val caseId: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (caseId) {
            // AccountDetailFragment — receives Long (timer tick)
            0 -> {
                val fragment = target as AccountDetailFragment
                // A null emission throws here, because the cast is to a non-null Long.
                val tick = value as Long
                val binding = fragment.binding!!
                // fails fast when the view model has not been initialized yet
                fragment.viewModel
                // The button is only ever re-enabled here, once the countdown reaches zero or
                // below. Nothing in this branch disables it.
                if (tick <= 0L) {
                    binding.actionButton.isEnabled = true
                }
                // The remaining time is in milliseconds. For example, 125000 gives 2 minutes and 5
                // seconds. A negative tick such as -5000 gives a remainder of -5, which max turns
                // into 0, so the label never shows negative numbers.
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
                var startIndex = 0
                // every number in the label is highlighted in red
                while (matcher.find()) {
                    val matched = matcher.group()
                    // The search starts from the end of the previous match. If the same digits
                    // appear twice, as in "5 min 5 sec", each occurrence gets its own span instead
                    // of the first one being coloured twice.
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
                // A null loading state is ignored, so the shimmer and the post-login steps stay as
                // they are.
                val isLoading = value as Boolean?
                if (isLoading != null) {
                    if (isLoading) {
                        controller.accountsWidget?.let { widget ->
                            widget.binding.loadingView.visibility = View.VISIBLE
                            widget.binding.loadingView.run {
                                firstShimmer.startShimmer()
                                secondShimmer.startShimmer()
                            }
                        }
                    } else {
                        (controller.fragmentController?.findFragment(controller.homeFragmentTag) as HomeFragment?)?.takeIf { !it.lastLoginShown }?.let {
                            // Quick Balance is set up only when it is enabled, a session is pending and either
                            // the user flags or the wear permission allow it
                            if (
                                QuickBalanceManager.getInstance()
                                    .run {
                                        // pendingCount is read while holding the SessionManager
                                        // instance's monitor, so the check sees a consistent value
                                        // against other code that locks the same instance.
                                        isQuickBalanceEnabled2 && synchronized(SessionManager.getInstance()) {
                                            SessionManager.getInstance().pendingCount != 0
                                        } && (isQuickBalanceForUser && isQuickBalanceFlagSet ||
                                            isWearEnabled && PreferenceStore.getBoolean("isWearPermissionEnabled") &&
                                            (!(PreferenceStore.contains("qb_enabled_id") && !PreferenceStore.getString(
                                                "qb_enabled_id"
                                            )!!.isEmpty()) || isQuickBalanceForUser))
                                    }
                            ) {
                                // The fragment becomes the status listener before the fetch
                                // starts, so results from fetchQuickBalances have a receiver.
                                QuickBalanceManager.getInstance().apply {
                                    statusListener = it
                                    storeQuickBalanceGuid()
                                    fetchQuickBalances()
                                    storeRegDdState()
                                }
                            }

                            // A stored unauthorised link takes priority. When one is present,
                            // pending notifications, the fingerprint prompt and the notification
                            // feed are all skipped for this pass.
                            if (it.quickLinkRouter != null && QuickLinkUtils.hasLastUnauthorisedLink()) {
                                it.quickLinkRouter?.let { router ->
                                    val activity = it.activity as IFSActivityController?
                                    if (QuickLinkUtils.hasLastUnauthorisedLink()) {
                                        val link = QuickLinkUtils.getLastUnauthorisedLink()
                                        // The stored link is removed before it is opened, so a
                                        // later emission or screen cannot open the same link a
                                        // second time.
                                        PreferenceStore.remove("LAST_UNAUTHORISED_APP_LINK")
                                        router.openLink(activity, Uri.parse(link.url))
                                    }
                                }
                            } else {
                                if (it.notificationHelper.hasPendingNotifications()) {
                                    it.notificationHelper.showPendingNotifications(it.activity as IFSActivityController?)
                                } else if (!FingerPrintManagerController.showFingerPrintPrompt(it.requireContext(), it)) {
                                    AppLogger.tree.log(it.logTag, "Pulsate show pending feed and in app notifications.")
                                    it.notificationFeed?.refresh()
                                    it.notificationFeed?.show()
                                }
                            }

                            val permissionKey = it.notificationPermissionKey
                            // The notification permission is requested at most once per key. The
                            // flag is set straight after the request, whatever the user answers.
                            if (!PreferenceStore.getBoolean(permissionKey)) {
                                PermissionHelper.requestPermission(7, it, "android.permission.POST_NOTIFICATIONS")
                                PreferenceStore.setEnabled(permissionKey, true)
                            }

                            if (SessionManager.getInstance().showLastLogin) {
                                // The flag is cleared before the date is formatted. If the
                                // formatted date comes back empty, no toast appears and it is
                                // still not retried.
                                SessionManager.getInstance().showLastLogin = false
                                DateFormatter.format(
                                    SessionManager.getInstance().lastLoginTime,
                                    Utils.getStringForId(com.banking.R.string.utc_date_format_EEE_MMM_d_yyyy)
                                ).takeUnless(TextUtils::isEmpty)?.let { date ->
                                    val toast = it.layoutInflater.inflate(
                                        com.banking.R.layout.custom_last_login_toast_layout,
                                        null
                                    ) as CardView
                                    toast.run {
                                        setBackgroundColor(ThemeColors.backgroundColor())
                                        // The card colour is given 85% opacity so the content
                                        // behind the toast shows through slightly.
                                        setCardBackgroundColor(ColorConfig.withAlpha(ThemeColors.cardColor(), 0.85f))
                                    }

                                    val lastLoginMessage = toast.findViewById<TextView>(com.banking.R.id.last_login_message)

                                    (androidx.activity.n_2.p(FISpecificConfiguration::class.java) as FISpecificConfiguration)
                                        .lastLoginMessageLabel?.getStringForLocale(Utils.getLocale())?.takeUnless(TextUtils::isEmpty)?.let {
                                        lastLoginMessage.text = it
                                        lastLoginMessage.visibility = View.VISIBLE
                                    } ?: run {
                                        // Without a non-empty localized label, the message line is
                                        // removed from the layout instead of being left blank.
                                        lastLoginMessage.visibility = View.GONE
                                    }

                                    toast.findViewById<TextView>(com.banking.R.id.last_login_date).text =
                                        String.format(Utils.getStringForId(com.banking.R.string.user_last_login_label), date)

                                    Toast(it.toastContext()).run {
                                        // The toast sits at the bottom centre, raised 172 pixels
                                        // by the y offset.
                                        setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 172)
                                        duration = Toast.LENGTH_LONG
                                        view = toast
                                        show()
                                    }
                                }
                            }
                            // Marking the fragment stops takeIf from letting this whole block run
                            // again on later emissions of false.
                            it.lastLoginShown = true
                        }
                        // The loading view is hidden and its shimmers stopped even when the home
                        // fragment is missing or the post-login steps already ran.
                        controller.accountsWidget?.let { widget ->
                            widget.binding.loadingView.visibility = View.GONE
                            widget.binding.loadingView.run {
                                firstShimmer.stopShimmer()
                                secondShimmer.stopShimmer()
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
                if (isVisible) binding.balanceView.setLoading(false)
                else binding.balanceView.setLoading(true)
            }

            // CryptoBuyController — receives UserTradeConfigsModel
            3 -> {
                val controller = target as CryptoBuyController
                val config = value as UserTradeConfigsModel?
                config?.run {
                    controller.setToolbarTitle(androidx.activity.n_2.p.buyBitcoinPanelHeadingText ?: "")
                    controller.amountTextWatcher = AmountWatcher(
                        CryptoTransactionSide.BUY,
                        controller.view.viewBinding.etAmountInput,
                        androidx.activity.n_2.s.checkingAccounts?.firstOrNull()?.availableBalance ?: 0.0.also { controller.showServerErrorDialog() }
                    )
                    controller.amountTextWatcher.apply {
                        controller.view.viewBinding.etAmountInput.addTextChangedListener(
                            controller.amountTextWatcher
                        )

                        // The watcher's error and enabled states are observed with the controller
                        // as lifecycle owner, so updates stop when the controller is destroyed.
                        amountError.observe(controller, StateObserver(controller, 2))
                        buyEnabled.observe(controller, ObserverDispatcher(controller, 1))
                    }

                    // Setup Bitcoin Balance Fragment
                    val accountId = controller.accountID
                    val bundle = Bundle()
                    // Every non-null config emission creates a new balance fragment. Using replace
                    // instead of add keeps only one fragment in the container.
                    controller.cryptoBalanceFragment = TradeModelHolder()
                    bundle.putString("ACCOUNT_ID", accountId)
                    controller.cryptoBalanceFragment.arguments = bundle
                    controller.supportFragmentManager.beginTransaction()
                        .run {
                            replace(
                                controller.view.viewBinding.balanceContainer.id,
                                controller.cryptoBalanceFragment
                            )
                        }.commit()

                    // Existing checking accounts are kept when the config has none.
                    checkingAccounts?.let { controller.checkingAccounts = it }
                }
            }

            // CryptoTradeController — receives Boolean
            4 -> {
                val controller = target as CryptoTradeController
                // A null value throws here. A false value does nothing.
                if (value as Boolean) {
                    controller.interactor.getCryptoCurrencyUser()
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
                // The safe cast means nothing happens when the host activity is not a
                // CryptoTradeController.
                if (isLoading) {
                    (fragment.activity as? CryptoTradeController)?.showLoadingDialog()
                } else {
                    (fragment.activity as? CryptoTradeController)?.dismissLoadingDialog()
                }
            }

            // CryptoTransactionDetailController — receives TransactionDetailItem
            7 -> {
                val controller = target as CryptoTransactionDetailController
                val item = value as TransactionDetailItem?
                item?.run {
                    val voidTransactionDetails = controller.view.binding
                    // Two separate void flags are in play. The intent extra controls only the
                    // voided badge. The item's own isVoid controls the toolbar icon, footer,
                    // confirmation text and the two rows.
                    val isVoidedTransaction = controller.intent.extras?.getBoolean("TRANSACTION_IS_VOID", false) ?: false
                    val isCancelledTransaction = isVoid
                    voidTransactionDetails.run {
                        if (isCancelledTransaction)
                            // Removing the navigation icon on a cancelled transaction leaves no
                            // back arrow in the toolbar.
                            toolbarLayout.toolbar.navigationIcon = null

                        footer.isVisible = isCancelledTransaction
                        confirmationLabel.text = if (!isCancelledTransaction)
                            // Cancelled transactions get side-specific confirmation text. A side
                            // other than BUY or SELL falls back to the generic details title.
                            Utils.getStringForId(com.banking.nydig.R.string.transaction_details) else when (side()) {
                            CryptoTransactionSide.BUY -> androidx.activity.n_2.p.buyConfirmationText ?: ""
                            CryptoTransactionSide.SELL -> androidx.activity.n_2.p.sellConfirmationText ?: ""
                            else -> Utils.getStringForId(com.banking.nydig.R.string.transaction_details)
                        }

                        val transactionDetails = detailContent
                        // Null or empty parts among title, address and memo are dropped, so the
                        // text has no blank lines.
                        transactionDetails.addressText.text = (listOf(
                            title,
                            address?.asMultilineString(false),
                            memo
                        ) as Iterable<String?>)
                            .filter { s: String? -> !s.isNullOrEmpty() }
                            .joinToString(System.lineSeparator())
                        transactionDetails.bitcoinAmountLabel.text =
                            Utils.getStringForId(com.banking.nydig.R.string.transaction_bitcoin_amount)
                        transactionDetails.bitcoinAmountValue.text = androidx.appcompat.app.s_2.S(bitcoinAmount)
                        transactionDetails.proceedsLabel.text = when (side()) {
                            CryptoTransactionSide.SELL -> Utils.getStringForId(com.banking.nydig.R.string.transaction_sale_proceeds)
                            CryptoTransactionSide.BUY -> Utils.getStringForId(com.banking.nydig.R.string.transaction_purchase_cost)
                            else -> ""
                        }
                        transactionDetails.sideLabel.text = when (side()) {
                            CryptoTransactionSide.SELL -> Utils.getStringForId(com.banking.nydig.R.string.transaction_bitcoin_sale)
                            CryptoTransactionSide.BUY -> Utils.getStringForId(com.banking.nydig.R.string.transaction_bitcoin_purchase)
                            else -> ""
                        }
                        // The price shows buyTotal for a SELL and sellTotal for every other side.
                        // The total further down uses the opposite pairing.
                        transactionDetails.priceValue.text = androidx.appcompat.app.s_2.T(
                            (if (side() == CryptoTransactionSide.SELL) buyTotal else sellTotal).toString()
                        )
                        // The fee rate is rounded to a whole number for display. For example, 1.6
                        // is shown as "2".
                        transactionDetails.feeValue.text = Utils.getFormattedString(
                            com.banking.nydig.R.string.transaction_fee_format,
                            androidx.appcompat.app.s_2.T(feeAmount.toString()),
                            feeRate.roundToInt().toString()
                        )
                        transactionDetails.dateValue.text = (listOf(
                            TransactionDetailView.dateFormatter.format(timestamp),
                            TransactionDetailView.timeFormatter.format(timestamp)
                        ) as Iterable<String?>).joinToString("," + System.lineSeparator())
                        transactionDetails.referenceValue.text = reference
                        transactionDetails.rateValue.text = Utils.getFormattedString(
                            com.banking.nydig.R.string.transaction_rate_format,
                            CurrencyFormatter.format(exchangeRate.toString())
                        )
                        // Locale.ROOT keeps the uppercase mapping independent of the device
                        // language. Some locales map letters such as "i" differently.
                        transactionDetails.currencyValue.text = currencyCode.uppercase(Locale.ROOT)

                        transactionDetails.totalLabel.text =
                            if (side() == CryptoTransactionSide.SELL) Utils.getStringForId(com.banking.nydig.R.string.transaction_net_proceeds) else
                                Utils.getStringForId(com.banking.nydig.R.string.transaction_total_cost)
                        transactionDetails.totalValue.text = androidx.appcompat.app.s_2.T(
                            (if (side() == CryptoTransactionSide.BUY) buyTotal else sellTotal).toString()
                        )
                        primaryRow.isVisible = isCancelledTransaction
                        secondaryRow.isVisible = isCancelledTransaction
                        transactionDetails.voidedBadge.isVisible = isVoidedTransaction
                    }
                }
            }

            // AccountPreferencesController — receives AccountPreferencesState
            8 -> {
                val controller = target as AccountPreferencesController
                val state = value as AccountPreferencesState?
                if (state != null) {
                    if (state.noAccounts) {
                        controller.activityBinding.apply {
                            noAccountsView.binding.run {
                                root.contentDescription = state.formatText(noAccountsView.resources.getString(com.banking.settings.R.string.account_preferences_default_no_accounts))
                                title.text = state.formatText(noAccountsView.resources.getString(com.banking.settings.R.string.account_preferences_default_no_accounts))
                                // A null or blank summary falls back to the default no-accounts
                                // summary.
                                summary.text = (state.summary?.takeUnless(String::isBlank) ?: noAccountsView.resources.getString(com.banking.settings.R.string.account_preferences_default_no_accounts_summary))
                            }

                            noAccountsView.visibility = View.VISIBLE

                            // INVISIBLE keeps the section's layout space so the screen does not
                            // shift. Turning off clicks stops the hidden section from reacting to
                            // taps.
                            accountsSection.root.run {
                                isClickable = false
                                visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        controller.activityBinding.noAccountsView.visibility = View.GONE
                        // The dialog tag check stops repeated emissions from stacking several
                        // copies of the same dialog.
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
