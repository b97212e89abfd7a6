/*
 * Implements one androidx Observer whose kind field picks one of seven branches, 0 through 6, and
 * any other kind does nothing. Each branch casts target to the controller or holder that its
 * screen uses and safe-casts value to the type that screen expects. Branch 0 rebuilds the home
 * accounts widget from an accounts result, opens the first account's details when not in
 * single-pane mode and schedules the loading state to end. Branches 1 to 5 drive crypto screens: a
 * server error dialog, inline buy limit errors and shimmer, registration loading, trade
 * configuration loading and the trade quote review with its timer. Branch 6 binds the account
 * preferences title and model. A target of the wrong type throws a ClassCastException from the
 * unchecked cast, while a value of the wrong type becomes null, which most branches ignore and
 * branch 6 still binds.
 */
package com.banking.home.controllers

import app.accounts.ui.AccountCardAdapter
import app.banking.tasks.DispatchRunnable
import accountstate.AccountsResult
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.n_2
import androidx.appcompat.app.s_2
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import buystate.CryptoBuyState
import com.banking.accounts.models.AccountCardModel
import com.banking.accounts.models.AccountsMessageModel
import com.banking.bankinglibrary.activities.fragment.AccountAdditionalDetailsFragment
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.models.response.AccountsResponseModel
import com.banking.nydig.R
import com.banking.nydig.flow.base.controller.BaseController
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.network.models.response.CryptoTransactionPendingModel
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import app.core.CurrencyFormatter
import quotes.TradeQuoteTimer
import app.accounts.preferences.AccountPreferencesModel
import trade.TradeModelHolder

// Observer shared by several screens; kind selects which screen's handling runs.
class ObserverDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Observer<Any?> {

    /**
     * Runs the branch chosen by kind on each emitted value. The when has no else, so a kind
     * outside 0 to 6 silently ignores every update.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Branch 0: the cast is unchecked, so this observer must only be built with a
                // HomePageController as target for kind 0.
                val controller = target as HomePageController
                // A null or non-AccountsResult value skips the whole branch, including the delayed
                // hideLoading call below, so the loading state stays as it was.
                val result = value as? AccountsResult
                val initialValue = HomePageController.initialValue
                if (result != null) {
                    val response = result.response
                    // A result with no response is treated like no result: nothing is bound and
                    // loading is not hidden.
                    if (response != null) {
                        val widget = controller.accountsWidget
                        // A missing widget skips only the list binding; the first-account details
                        // and the delayed hideLoading below still run for a non-null response.
                        if (widget != null) {
                            // The three callbacks are made once per update and passed to every
                            // adapter built below, so all lists route card, action and favorite
                            // clicks to the same controller.
                            val onAccountCardClick = CardClickCallback(controller)
                            val onActionButtonClick = ActionLinkCallback(controller)
                            val onFavoriteIconClick = FavoriteClickCallback(controller)

                            // The empty message is used only when both lists are null or empty;
                            // its text is the message label's supported-locale string, or an empty
                            // string when the message or its label is missing.
                            if (response.favorites.isNullOrEmpty() &&
                                response.otherAccounts.isNullOrEmpty()
                            ) {
                                // No accounts
                                widget.showAccountsMessage(
                                    AccountsMessageModel(
                                        AccountsMessageModel.AccountsMessageType.NO_ACCOUNTS,
                                        response.message?.label?.let {
                                            it.getSupportedLocale()
                                        } ?: ""
                                    )
                                )
                            } else {
                                // Reaching here means at least one of the two lists has entries,
                                // so an empty favorites list implies at least one other account.
                                // Example: favorites empty and 4 other accounts gives true, and
                                // the 4 cards go into the first list.
                                val onlyOtherAccounts =
                                    response.favorites.isNullOrEmpty() // no favorites, only other accounts
                                // The external accounts' grouping row is bound through this
                                // favorite grouping binding in all three paths below; the other
                                // grouping binding is used only for the other-accounts row in the
                                // mixed path.
                                val favoriteBinding = widget.favoriteGroupingBinding
                                val otherBinding = widget.otherGroupingBinding
                                val favoriteAccountsListView = widget.favoriteAccountsList
                                val otherAccountsListView = widget.otherAccountsList
                                val externalAccountsListView = widget.externalAccountsList
                                // bind accounts
                                if (onlyOtherAccounts) {
                                    // the other accounts go into the first list
                                    favoriteAccountsListView.visibility = View.VISIBLE
                                    // Capacity matches the list size, and each card gets false as
                                    // its third argument; only cards built from favorites pass
                                    // true. Example: 4 other accounts give 4 cards with
                                    // groupingVisible copied from the response and false.
                                    val models = ArrayList<AccountCardModel>(
                                        response.otherAccounts.size
                                    ).apply {
                                        response.otherAccounts.forEach {
                                            this.add(
                                                AccountCardModel(
                                                    it,
                                                    response.groupingVisible,
                                                    false
                                                )
                                            )
                                        }
                                    }
                                    // Assigning a new adapter replaces whatever list the view
                                    // showed before, so each update rebuilds the list from scratch
                                    // instead of changing it in place.
                                    favoriteAccountsListView.adapter =
                                        AccountCardAdapter(
                                            models,
                                            onAccountCardClick,
                                            onActionButtonClick,
                                            onFavoriteIconClick
                                        )
                                    // bind external accounts
                                    if (!response.externalAccounts.isNullOrEmpty()) {
                                        // The grouping row gets the external label in its
                                        // supported locale, or an empty string when the label is
                                        // null, plus the number of external accounts, so 2
                                        // external accounts give a count of 2.
                                        widget.bindGroupingRow(
                                            response.groupingExternalAcctsLabel?.let {
                                                it.getSupportedLocale()
                                            } ?: "",
                                            response.externalAccounts.size,
                                            favoriteBinding,
                                            externalAccountsListView,
                                        )
                                        // External accounts always become cards with false as the
                                        // third argument, in every one of the three paths.
                                        val externalModels = ArrayList<AccountCardModel>(
                                            response.externalAccounts.size
                                        ).apply {
                                            response.externalAccounts.forEach {
                                                this.add(
                                                    AccountCardModel(
                                                        it,
                                                        response.groupingVisible,
                                                        false
                                                    )
                                                )
                                            }
                                        }
                                        // The external list gets the same three callbacks as the
                                        // main lists.
                                        externalAccountsListView.adapter =
                                            AccountCardAdapter(
                                                externalModels,
                                                onAccountCardClick,
                                                onActionButtonClick,
                                                onFavoriteIconClick
                                            )
                                    }
                                } else {
                                    // different sections
                                    // first the favorite accounts
                                    if (!response.otherAccounts.isNullOrEmpty()) {
                                        // Here favorites has entries; this branch covers the case
                                        // where other accounts exist as well, so three sections
                                        // are bound: favorites, external and other.
                                        favoriteAccountsListView.visibility = View.VISIBLE
                                        // Favorite cards pass true as their third argument, which
                                        // is the only difference from the cards built for other
                                        // and external accounts.
                                        val favoriteModels = ArrayList<AccountCardModel>(
                                            response.favorites.size
                                        ).apply {
                                            response.favorites.forEach {
                                                this.add(
                                                    AccountCardModel(
                                                        it,
                                                        response.groupingVisible,
                                                        true
                                                    )
                                                )
                                            }
                                        }
                                        favoriteAccountsListView.adapter =
                                            AccountCardAdapter(
                                                favoriteModels,
                                                onAccountCardClick,
                                                onActionButtonClick,
                                                onFavoriteIconClick
                                            )
                                        // bind external accounts
                                        if (!response.externalAccounts.isNullOrEmpty()) {
                                            // Same external binding as in the other-accounts-only
                                            // path: label, count and favorite grouping binding.
                                            widget.bindGroupingRow(
                                                response.groupingExternalAcctsLabel?.let {
                                                    it.getSupportedLocale()
                                                } ?: "",
                                                response.externalAccounts.size,
                                                favoriteBinding,
                                                externalAccountsListView,
                                            )
                                            val externalModels = ArrayList<AccountCardModel>(
                                                response.externalAccounts.size
                                            ).apply {
                                                response.externalAccounts.forEach {
                                                    this.add(
                                                        AccountCardModel(
                                                            it,
                                                            response.groupingVisible,
                                                            false
                                                        )
                                                    )
                                                }
                                            }
                                            externalAccountsListView.adapter =
                                                AccountCardAdapter(
                                                    externalModels,
                                                    onAccountCardClick,
                                                    onActionButtonClick,
                                                    onFavoriteIconClick
                                                )
                                        }
                                        // last the other accounts
                                        widget.bindGroupingRow(
                                            response.groupingLabel?.let {
                                                // The other-accounts row uses groupingLabel, not the
                                                // external label, and its own grouping binding and
                                                // list view.
                                                it.getSupportedLocale()
                                            } ?: "",
                                            response.otherAccounts.size,
                                            otherBinding,
                                            otherAccountsListView,
                                        )
                                        // Example: 2 favorites and 3 others give a first list of 2
                                        // cards with true, a grouping row counting 3, and a second
                                        // list of 3 cards with false.
                                        val otherModels = ArrayList<AccountCardModel>(
                                            response.otherAccounts.size
                                        ).apply {
                                            response.otherAccounts.forEach {
                                                this.add(
                                                    AccountCardModel(
                                                        it,
                                                        response.groupingVisible,
                                                        false
                                                    )
                                                )
                                            }
                                        }
                                        // Only this mixed path assigns an adapter to the other
                                        // accounts list; the other two paths leave that list's
                                        // adapter and visibility unchanged.
                                        otherAccountsListView.adapter =
                                            AccountCardAdapter(
                                                otherModels,
                                                onAccountCardClick,
                                                onActionButtonClick,
                                                onFavoriteIconClick
                                            )
                                    } else {
                                        // only favorite accounts
                                        // first the favorite accounts
                                        favoriteAccountsListView.visibility = View.VISIBLE
                                        // Favorites only: cards are built with true, as in the
                                        // mixed path, and the other accounts list is not touched
                                        // here.
                                        val favoriteModels = ArrayList<AccountCardModel>(
                                            response.favorites.size
                                        ).apply {
                                            response.favorites.forEach {
                                                this.add(
                                                    AccountCardModel(
                                                        it,
                                                        response.groupingVisible,
                                                        true
                                                    )
                                                )
                                            }
                                        }
                                        favoriteAccountsListView.adapter =
                                            AccountCardAdapter(
                                                favoriteModels,
                                                onAccountCardClick,
                                                onActionButtonClick,
                                                onFavoriteIconClick
                                            )
                                        // bind external accounts
                                        if (!response.externalAccounts.isNullOrEmpty()) {
                                            // External accounts are bound in all three paths
                                            // whenever that list is non-empty, independent of
                                            // which of favorites and others are present.
                                            widget.bindGroupingRow(
                                                response.groupingExternalAcctsLabel?.let {
                                                    it.getSupportedLocale()
                                                } ?: "",
                                                response.externalAccounts.size,
                                                favoriteBinding,
                                                externalAccountsListView,
                                            )
                                            val externalModels = ArrayList<AccountCardModel>(
                                                response.externalAccounts.size
                                            ).apply {
                                                response.externalAccounts.forEach {
                                                    this.add(
                                                        AccountCardModel(
                                                            it,
                                                            response.groupingVisible,
                                                            false
                                                        )
                                                    )
                                                }
                                            }
                                            externalAccountsListView.adapter =
                                                AccountCardAdapter(
                                                    externalModels,
                                                    onAccountCardClick,
                                                    onActionButtonClick,
                                                    onFavoriteIconClick
                                                )
                                        }
                                    }
                                }
                            }
                            // Invalidate and request a layout after every adapter has been set,
                            // including the case where only the empty-accounts message was shown.
                            widget.invalidate()
                            widget.requestLayout()
                        }
                        // show the first account's details automatically when not in single-pane mode
                        if (!controller.isSinglePane) {
                            // The elvis operator also falls through when favorites exists but is
                            // empty, because firstOrNull then returns null. Example: favorites
                            // empty and others [A, B] picks A; favorites [F] picks F whatever
                            // others holds.
                            val firstCard: AccountsResponseModel.AccountFeatureCardModel? =
                                response.favorites?.firstOrNull()
                                    ?: response.otherAccounts?.firstOrNull()
                            // The details card is built with false for both flags, regardless of
                            // the response's groupingVisible value.
                            val cardModel = firstCard?.let {
                                AccountCardModel(
                                    it,
                                    false,
                                    false,
                                )
                            }
                            // Show account details of the first account
                            if (cardModel != null) {
                                // The details are shown first, and the additional details
                                // fragment, if one is found afterwards, is then removed.
                                controller.showAccountDetails(cardModel)
                                if (!controller.isSinglePane) {
                                    // Nothing is removed when no fragment is found or when
                                    // fragmentController is null.
                                    val fragment: AccountAdditionalDetailsFragment? =
                                        controller.findAccountDetailsFragment()
                                    if (fragment != null) {
                                        controller.fragmentController?.removeFragment(fragment)
                                    }
                                }
                            }
                        }
                        // The loading state ends once per non-null response, 1000 ms later, on
                        // the main looper. It is queued even when the widget was null or no
                        // details were shown.
                        Handler(Looper.getMainLooper()).postDelayed(
                            { controller.viewModel.hideLoading() },
                            1000L
                        )
                    }
                }
            }
            // Branch 1: target must be a TradeModelHolder, and value is read as an error flag.
            1 -> {
                val fragment = target as TradeModelHolder
                val hasError = value as? Boolean
                val DEFAULT_REQUEST = TradeModelHolder.DEFAULT_REQUEST
                // Only a value of true acts; false, null or a non-Boolean do nothing, and an
                // activity that is not a BaseController gets no dialog.
                if (hasError == true) {
                    (fragment.activity as? BaseController)?.showServerErrorDialog()
                }
            }
            // Branch 2 maps each buy state to one visible error or the loading shimmer on the
            // controller's view.
            2 -> {
                val controller = target as CryptoBuyController
                val buyState = value as? CryptoBuyState
                val DEFAULT_REQUEST_CODE = CryptoBuyController.CODE
                // A null or non-CryptoBuyState value leaves the view unchanged.
                if (buyState != null) {
                    when (buyState) {
                        is CryptoBuyState.MinBuyLimit -> {
                            // Each error state hides all errors first, so only the error for the
                            // latest state stays visible.
                            controller.view.hideErrors()

                            val view = controller.view
                            // The minimum message is formatted from the limit read from n_2.r
                            // through CurrencyFormatter and the minimum_error_text string
                            // resource.
                            view.binding.minErrorItem.visibility = View.VISIBLE
                            view.binding.minErrorItem.text = view.context.getString(
                                R.string.minimum_error_text,
                                CurrencyFormatter.format(n_2.r.minBuyLimit)
                            )

                            // The shimmer is turned off once the error is shown, so the error is
                            // not left under the loading effect.
                            controller.view.setShimmerLoading(false)
                        }
                        is CryptoBuyState.MaxBuyLimit -> {
                            controller.view.hideErrors()

                            val view = controller.view
                            // Same pattern as the minimum case, using the max error item,
                            // maximum_error_text and the maximum limit.
                            view.binding.maxErrorItem.visibility = View.VISIBLE
                            view.binding.maxErrorItem.text = view.context.getString(
                                R.string.maximum_error_text,
                                CurrencyFormatter.format(n_2.r.maxBuyLimit)
                            )

                            controller.view.setShimmerLoading(false)
                        }
                        is CryptoBuyState.AmountExceedsBalance -> {
                            controller.view.hideErrors()

                            val view = controller.view
                            view.binding.maxBalanceAllowedErrorItem.visibility = View.VISIBLE
                            // Here a null config text sets an empty string, so the item is shown
                            // blank, unlike the insufficient funds case, which keeps the old text.
                            view.binding.maxBalanceAllowedErrorItem.text =
                                view.tradeWidgetConfigsModel.amountExceedsBalanceErrorText ?: ""

                            controller.view.setShimmerLoading(false)
                        }
                        is CryptoBuyState.InsufficientFunds -> {
                            controller.view.hideErrors()

                            val view = controller.view
                            // The message view is made visible before its text is checked, so it
                            // can show with stale text when the configured text is null.
                            view.binding.errorMessageView.visibility = View.VISIBLE

                            val insufficientFundsErrorText = n_2.p.insufficientFundsErrorText
                            // When the text is null, the message view keeps whatever it held before.
                            if (insufficientFundsErrorText != null) {
                                view.binding.errorMessageView.text = insufficientFundsErrorText
                            }

                            controller.view.setShimmerLoading(false)
                        }
                        is CryptoBuyState.Loading -> {
                            // Loading clears any error that is shown and then turns the shimmer
                            // on; every other state shown here turns it off.
                            controller.view.hideErrors()
                            controller.view.setShimmerLoading(true)
                        }
                    }
                }
            }
            // Branch 3 toggles the registration screen between its shimmer and its form based on a
            // Boolean.
            3 -> {
                val controller = target as CryptoRegistrationController
                val isLoading = value as? Boolean
                // True shows the shimmer in place of the form; false hides it and shows the form.
                if (isLoading == true) {
                    controller.activityBinding.shimmer.rootView.visibility = View.VISIBLE
                    controller.activityBinding.registrationView.visibility = View.GONE
                    // The shimmer animation starts after its root is shown and the registration
                    // view is removed from layout with GONE.
                    controller.activityBinding.shimmer.shimmerLayout.startShimmer()
                } else if (isLoading == false) {
                    // False hands the work to DispatchRunnable with code 8, run directly on the
                    // current thread rather than posted; null or a non-Boolean does nothing.
                    DispatchRunnable(controller, 8).run()
                }
            }
            4 -> {
                // Branch 4: any non-null value counts as loaded, whatever its type.
                val controller = target as CryptoTradeController
                // The configs themselves sit in n_2.p; a value means they loaded, so the user is loaded next.
                if (value != null) controller.onTradeWidgetConfigurationLoaded()
            }
            // Branch 5 fills the trade review screen from a pending transaction and then starts a
            // quote timer.
            5 -> {
                val controller = target as CryptoTradeConfirmController
                val cryptoTransactionResponse = value as? CryptoTransactionPendingModel
                // A null or non-CryptoTransactionPendingModel value leaves the screen as it was
                // and starts no timer.
                if (cryptoTransactionResponse != null) {
                    val view = controller.view
                    val initialTransactionRequested = controller.transactionRequested
                    // The checking account name comes from the controller's requested transaction,
                    // not from the response.
                    val checkingAccountName = initialTransactionRequested.checkingAccountName
                    with(view.binding) {
                        // The progress bar's background is set to indicator_bar_background on each
                        // new quote.
                        quoteProgressBar.setBackgroundColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.indicator_bar_background
                            )
                        )

                        // The quantity is passed to s_2.S as received, while the money values
                        // below are turned into strings before s_2.T.
                        quantityText.text = s_2.S(
                            cryptoTransactionResponse.quantity,
                        )
                        checkingAccountText.text = checkingAccountName
                        // The price heading is an empty string when n_2.p has no text for it.
                        priceHeadingText.text =
                            n_2.p.priceHeadingText ?: ""
                        priceText.text = s_2.T(
                            cryptoTransactionResponse.price.toString(),
                        )
                        totalBeforeFeeText.text = s_2.T(
                            cryptoTransactionResponse.totalBeforeFee.toString(),
                        )
                        // The fee is read from the receipt nested in the response, not from a
                        // top-level field.
                        feeText.text = s_2.T(
                            cryptoTransactionResponse.receipt.fee.toString(),
                        )
                        totalAfterFeeText.text = s_2.T(
                            cryptoTransactionResponse.totalAfterFee.toString(),
                        )
                        // The same timeToLive is used for the quote text, the indicator's maximum
                        // and the quote timer, so all three agree. For example, 30 gives a bar
                        // maximum of 30 and the call receives 30L.
                        quoteStatusText.text = Utils.formatString(
                            R.string.review_trade_this_quote_is_valid,
                            n_2.p.quoteProgressBarARIALabelText,
                            cryptoTransactionResponse.timeToLive.toString()
                        )
                        quoteProgressBar.max = cryptoTransactionResponse.timeToLive

                        // Confirm is enabled and shown while cancel is disabled and hidden. These
                        // bindings run before the quote timer starts.
                        confirmButton.enable()
                        confirmButton.visibility = View.VISIBLE
                        cancelButton.disable()
                        cancelButton.visibility = View.GONE
                    }
                    // The timer gets timeToLive widened to Long along with the controller, and its
                    // instance is not stored here. Example: a timeToLive of 45 passes 45L.
                    TradeQuoteTimer(cryptoTransactionResponse.timeToLive.toLong(), controller)
                }
            }
            // Branch 6 binds the account preferences screen on every update.
            6 -> {
                val controller = target as AccountPreferencesController
                val model = value as? AccountPreferencesModel
                val DEFAULT_CODE = AccountPreferencesController.DEFAULT_CODE
                // The title string comes from the settings module's R class, not from the R
                // imported above.
                val title = controller.resources
                    .getString(com.banking.settings.R.string.account_preferences_activity_title)
                // The same title is used as both text and content description, so screen readers
                // announce the same words that are displayed.
                controller.activityBinding.settingsToolbarLayout.toolbarTitle.text = title
                controller.activityBinding.settingsToolbarLayout.toolbarTitle.contentDescription = title
                // A null or non-AccountPreferencesModel value is still assigned, which sets
                // preferences to null, while the title is set either way.
                controller.activityBinding.accountPreferencesView.preferences = model
            }
        }
    }

}
