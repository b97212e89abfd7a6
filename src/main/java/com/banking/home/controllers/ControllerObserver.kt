/*
 * Passes one observed value to one of three controller behaviours, chosen by the constructor's
 * mode: 0 shows a utility card on the home page's accounts widget, 1 answers a crypto user
 * creation response with a dialog, and any other mode fills the sell screen's title and button
 * once loading is reported. Both the controller and the value are cast to the types that mode
 * expects, so pairing a mode with the wrong controller or value type throws on the first change.
 * No state is kept between calls, so each change is handled from the value alone.
 */
package com.banking.home.controllers

import android.view.Gravity
import android.view.View
import androidx.activity.n_2
import androidx.lifecycle.Observer
import models.TextCardModel
import cards.UtilityCardState
import com.banking.R
import com.banking.bankinglibrary.activities.fragment.ActionClickDispatcher
import com.banking.bankinglibrary.activities.fragment.ClickDispatcher
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.core.ui.dialogs.IconDrawableType
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.banking.nydig.flow.registration.models.CreateCryptoUserResponse
import com.banking.nydig.flow.sell.controller.CryptoSellController
import com.banking.nydig.network.models.RoundedCornerDialogContents
import tradeui.setupLinks
import textstyles.CardTextStyles

/** Shared observer; [mode] selects which controller's handling runs. */
class ControllerObserver(
    val controller: IFSActivityController,
    val mode: Int,
) : Observer<Any?> {

    /**
     * Runs on each change of the observed source. Only mode 0 accepts a null t; mode 1 and the
     * other branch cast t to non-null types and would throw on null.
     */
    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                val homeViewController = controller as HomePageController
                val utilityCardState = t as UtilityCardState?
                if (utilityCardState != null) {
                    val action = utilityCardState.action
                    if (action != null) {
                        val accountsWidget = homeViewController.accountsWidget
                        if (accountsWidget != null) {
                            val userUtilityObserver = AccountsWidgetUtilityObserver(homeViewController)
                            accountsWidget.binding.utilityCardContainer.visibility = View.VISIBLE
                            val label = action.label
                            // A null label gives the card model null text rather than an empty
                            // string.
                            val labelText = if (label != null) label.getSupportedLocale() else null
                            val textSize = accountsWidget.context.resources.getDimension(R.dimen.text_size_xmd)
                            val textCardModel = TextCardModel(labelText, textSize, CardTextStyles.defaultStyle())
                            val utilityCard = accountsWidget.utilityCardView
                            utilityCard.visibility = View.VISIBLE
                            utilityCard.bind(textCardModel)
                            utilityCard.setTextGravity(Gravity.CENTER)
                            // Two corners get a radius of 40 and the other two stay square; which
                            // corners these are depends on the parameter order of
                            // setCardCornerShapeAppearance.
                            utilityCard.setCardCornerShapeAppearance(0.0f, 0.0f, 40.0f, 40.0f)
                            // Each change creates a new AccountsWidgetUtilityObserver bound to the
                            // same home controller, and the card's clicks go through it.
                            utilityCard.setCardViewOnClickListener(action, userUtilityObserver)
                        }
                    }
                }
            }

            1 -> {
                val controller = controller as CryptoRegistrationController
                // NotInitialized does nothing, so the starting value of the source shows no
                // dialog.
                when (val response = t as CreateCryptoUserResponse) {
                    is CreateCryptoUserResponse.NotInitialized -> {}
                    is CreateCryptoUserResponse.ServerError -> {
                        controller.showServerErrorDialog()
                    }

                    is CreateCryptoUserResponse.CryptoUserCreated -> {
                        // Both the created and the not-created outcomes call finishDelayed before
                        // their dialog, so the screen is set to close either way.
                        controller.finishDelayed()
                        controller.showRoundedCornerDialog(
                            RoundedCornerDialogContents(
                                4000,
                                IconDrawableType.SUCCESS_ICON,
                                title = response.title,
                                summary = response.subtext,
                                primaryButtonText = response.buttonText
                            )
                        )
                    }

                    is CreateCryptoUserResponse.CryptoUserNotCreated -> {
                        controller.finishDelayed()

                        // Dialog id 5000 with the alert icon marks failure, against 4000 with the
                        // success icon above; the texts come from the response in both cases.
                        controller.showRoundedCornerDialog(
                            contents = RoundedCornerDialogContents(
                                dialogId = 5000,
                                icon = IconDrawableType.ALERT_ICON,
                                title = response.title,
                                summary = response.subtext,
                                primaryButtonText = response.buttonText
                            )
                        )
                    }
                }
            }

            else -> {
                val controller = controller as CryptoSellController
                val isLoaded = t as Boolean
                // A false value does nothing, so the screen is filled only after loading is
                // reported as done.
                if (isLoaded) {
                    val view = controller.view
                    val binding = view.viewBinding
                    // The sell screen has one panel: the texts that have a view there are bound from
                    // the trading widget model (n_2.p); a missing text falls back to an empty string.
                    val content = n_2.p
                    binding.toolbarLayout.titleText.text = content?.sellBitcoinPanelHeadingText ?: ""
                    val nextButton = binding.sellButton
                    // The style goes first, so it does not overwrite the text set afterwards.
                    nextButton.applyStyle(n_2.k)
                    nextButton.setText(content?.nextButtonText ?: "")
                }
            }
        }
    }
}
