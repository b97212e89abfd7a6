/*
 * Applies observed view-state values to activity controllers; the type integer chosen at
 * construction decides which controller owner is cast to and what the value must be. The branches
 * fill the accounts widget's card from a RegDDState, react to a user eligibility result with an
 * error or alert dialog, forward a loading flag, and show a first-start dialog on the trade
 * screen. Owner and value types must match the type, or the casts throw ClassCastException. The
 * eligibility, loading and did-start branches require a non-null value.
 */
package com.banking.home.controllers

import androidx.activity.n_2
import androidx.lifecycle.Observer

import android.view.Gravity
import android.view.View

import com.banking.R
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.nydig.R as CryptoR
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.banking.nydig.flow.registration.models.UserEligibilityResponse
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.network.models.RoundedCornerDialogContents

import regdd.RegDDState
import models.TextCardModel

/**
 * owner is typed IFSActivityController, but each branch casts it further, and any type other than
 * 0 to 2 takes the did-start branch.
 */
class ViewStateObserver(private val owner: IFSActivityController, private val type: Int): Observer<Any?> {
    override fun onChanged(newState: Any?) {
        when (type) {
            0 -> {
                // accounts widget data
                val controller = owner as HomePageController
                // A null state, a missing cardInfo or a null accountsWidget leaves the card
                // unchanged.
                val regDDings = newState as RegDDState?
                controller.run {
                    regDDings?.run {
                        val info = cardInfo
                        if (info != null) {
                            accountsWidget?.run {
                                val cardText = info.text
                                // trimmed text, prefixed with "**" unless it already starts with it
                                val formattedText =
                                    if (!cardText.isNullOrEmpty()) {
                                        val trimmed = cardText.trim()
                                        if (!trimmed.startsWith("**", true)) {
                                            String.format("%s %s", "**", trimmed)
                                        } else {
                                            trimmed
                                        }
                                    } else {
                                        null
                                    }

                                val textModel =
                                    TextCardModel(
                                        formattedText,
                                        context.resources.getDimension(R.dimen.text_size_md),
                                        context.resources.getColor(
                                            R.color.regdd_card_view_text_color,
                                            null
                                        )
                                    )

                                with(regDDCardView) {
                                    visibility = View.VISIBLE
                                    bind(textModel)
                                    setTextGravity(Gravity.CENTER)
                                    // Only the last two corner arguments take the radius, 40f with
                                    // hasRoundedCorners and 0f otherwise, and the first two are
                                    // always 0f.
                                    val cornerRadius =
                                        if (info.hasRoundedCorners) 40f else 0f
                                    setCardCornerShapeAppearance(
                                        0f,
                                        0f,
                                        cornerRadius,
                                        cornerRadius
                                    )
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                // user eligibility
                val controller = owner as CryptoRegistrationController
                // The when has no else branch, so every eligibility state must be handled;
                // NotInitialized does nothing, and an eligible user stays on the form.
                val userEligibilityResponse = newState as UserEligibilityResponse
                controller.run {
                    when (userEligibilityResponse) {
                        is UserEligibilityResponse.ServerError -> showServerErrorDialog()
                        is UserEligibilityResponse.UserIsEligible -> {}
                        is UserEligibilityResponse.UserIsNotEligible -> {
                            // A user who is not eligible gets a one-button alert dialog built from
                            // string resources and the disallowed-state text.
                            val title = getString(CryptoR.string.nydig_unable_to_trade_bitcoin_title)
                            // A missing disallowed-state text gives the dialog an empty summary;
                            // the dialog still shows.
                            val message =
                                n_2.q.disallowedStateText
                                    ?: ""
                            val button = getString(CryptoR.string.nydig_dialog_ok)

                            val dialogContent =
                                RoundedCornerDialogContents(
                                    3000,
                                    IconDrawableType.ALERT_ICON,
                                    title = title,
                                    summary = message,
                                    primaryButtonText = button
                                )

                            showRoundedCornerDialog(dialogContent)
                        }
                        is UserEligibilityResponse.NotInitialized -> {}
                    }
                }
            }
            2 -> {
                // loading
                val controller = owner as CryptoSellController
                // The value must be a non-null Boolean and is passed straight to view.showLoading.
                val isLoading = newState as Boolean
                controller.view.showLoading(isLoading)
            }
            else -> {
                // did start
                val controller = owner as CryptoTradeController
                // The value must be a non-null Boolean, and false skips the dialog.
                val isFirstTimeStarting = newState as Boolean
                controller.run {
                    val shouldShowSpeedBump =
                        intent.getBooleanExtra("should-show-speedbump", true)
                    // All five conditions must hold, and the null checks on the modal title and
                    // text mean the dialog is never built without both.
                    if (isFirstTimeStarting
                        && shouldShowSpeedBump
                        && n_2.r.isNydigSpeedbumpEnabled
                        && n_2.p.nydigModalTitle != null
                        && n_2.p.nydigModalText != null
                    ) {
                        val dialogContent =
                            RoundedCornerDialogContents(
                                12367,
                                customIconResId = CryptoR.drawable.ic_bitcoin,
                                customIconSizeResId = CryptoR.dimen.speedbump_icon_size,
                                title = n_2.p.nydigModalTitle,
                                summary = n_2.p.nydigModalText,
                                primaryButtonText = n_2.p.continueButtonText
                                    ?: getString(CryptoR.string.crypto_continue),
                                secondaryButtonText = n_2.p.cancelButtonText
                                    ?: getString(CryptoR.string.crypto_cancel)
                            )

                        showRoundedCornerDialog(dialogContent)
                    }
                }
            }
        }
    }
}
