/*
 * Routes LiveData updates to the screen that owns them through one Observer class, whose behaviour
 * is picked by the type integer given at construction. Each branch casts owner to the controller
 * it expects and the new value to its payload type, then updates that controller's views or
 * fields. The creator must pair each type with the matching owner and value type, or the casts
 * throw ClassCastException. Branches that accept a nullable payload ignore null, while the amount,
 * trade-config and menu branches need a non-null value.
 */
package com.banking.home.controllers

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.View
import android.widget.TextView

import androidx.activity.n_2
import androidx.lifecycle.Observer

import com.banking.R
import com.banking.bankinglibrary.activities.DepositClickListener
import com.banking.bankinglibrary.activities.fragment.BusinessUserSelectClickListener
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.buy.controller.CryptoBuyController
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.trade.controller.CryptoTradeController
import com.banking.nydig.flow.trade.models.UserTradeConfigsResponse
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController

import androidx.core.content.ContextCompat

import registrationform.AgeQuestionListener
import registrationform.BackupWithholdingListener
import registrationform.TermsSpan

import tradeui.setupLinks

import app.deposit.ui.ThemeColors

/**
 * owner is kept as Any so that one class can serve controllers with no common type. Types 0 to 5
 * select fixed branches, and any other value falls to the menu branch.
 */
class StateObserver(private val owner: Any, private val type: Int): Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                // error response
                val controller = owner as HomePageController
                // A null error leaves the widget untouched, and a null accountsWidget below does
                // the same.
                val errorResponse = t as ErrorResponse?
                if (errorResponse != null) {
                    controller.accountsWidget?.run {
                        with(infoView) {
                            visibility = View.VISIBLE
                            // titleResId is never null here, so the title always gets the retry
                            // string.
                            val titleResId: Int? = R.string.please_try_again
                            val message = errorResponse.message
                            // The info view is made visible and then given the error icon and the
                            // fixed retry title, whatever the response holds.
                            binding.titleIcon.background =
                                ContextCompat.getDrawable(context, R.drawable.error_icon)
                            binding.titleText.text = titleResId?.let { Utils.getResourceString(it) }
                            // With no message, the description keeps whatever text it showed
                            // before.
                            if (message != null) {
                                binding.description.text = message
                            }
                        }
                        // Called after infoView becomes visible and its texts change, so the
                        // widget is redrawn and measured again.
                        invalidate()
                        requestLayout()
                    }
                }
            }
            1 -> {
                // amount
                val controller = owner as CryptoBuyController
                // A null value throws at this cast, and the number is stored unchanged.
                val amountCents = t as Double
                controller.amount = amountCents
            }
            2 -> {
                // registration view
                val controller = owner as CryptoRegistrationController
                val registrationWidgetModel = t as RegistrationWidgetModel?
                if (registrationWidgetModel != null) {
                    controller.run {
                        val registrationBinding =
                            (activityBinding)
                        val registrationView =
                            registrationBinding.registrationView.apply {
                                // The model is assigned first because every field below reads it
                                // back through registrationView.widgetModel.
                                widgetModel = registrationWidgetModel
                            }
                        with(registrationView.formBinding) {
                            // The form binding keeps no root view; the registration view holding the form takes the colour.
                            registrationView.setBackgroundColor(ThemeColors.backgroundColor())
                            cryptoRegistrationSubtitle.text = registrationView.widgetModel?.subtext
                            // The accept button starts disabled each time a model arrives.
                            acceptButton.disable()

                            with(declineButton) {
                                text = registrationView.widgetModel?.declineButton
                                applyStyle(
                                    n_2.k
                                )
                                // Both buttons get click listeners built on registrationView, each
                                // with its own fixed index.
                                setOnClickListener(BusinessUserSelectClickListener(registrationView, 7))
                            }

                            with(acceptButton) {
                                text = registrationView.widgetModel?.signupButton
                                setOnClickListener(DepositClickListener(registrationView, 6))
                                applyStyle(
                                    n_2.k
                                )
                            }

                            ageQuestion.text = registrationView.widgetModel?.ageQuestion

                            ageQuestionSubtext.apply {
                                text = registrationView.widgetModel?.ageSubtext
                                setupLinks(controller)
                            }

                            ageWarningText.apply {
                                text = registrationView.widgetModel?.ageWarningText
                                setupLinks(controller)
                            }

                            radioYes.text = registrationView.widgetModel?.yesLabel

                            radioNo.text = registrationView.widgetModel?.noLabel

                            // The two radio groups get separate listeners that each hold
                            // registrationView: AgeQuestionListener here and
                            // BackupWithholdingListener for the second group.
                            val q1Listener = AgeQuestionListener(registrationView)
                            radioGroup.setOnCheckedChangeListener(q1Listener)

                            backupWithholdingQuestion.text =
                                registrationView.widgetModel?.backupWithholdingQuestion

                            backupWithholdingSubtext.apply {
                                text = registrationView.widgetModel?.backupWithholdingSubtext
                                setupLinks(controller)
                            }

                            backupWithholdingWarningText.apply {
                                text = registrationView.widgetModel?.backupWithholdingWarningText
                                setupLinks(controller)
                            }

                            // The second question reuses the same yes and no labels as the first.
                            radioYes2.text = registrationView.widgetModel?.yesLabel

                            radioNo2.text = registrationView.widgetModel?.noLabel

                            val q2Listener = BackupWithholdingListener(registrationView)
                            radioGroup2.setOnCheckedChangeListener(q2Listener)
                            learnMoreText.apply {
                                text = registrationView.widgetModel?.learnMoreText
                                setupLinks(controller)
                            }

                            termsText.apply {
                                text = registrationView.widgetModel?.footerText
                                setupLinks(controller)
                            }

                            // The disclaimer gets link setup here, before its text is replaced by
                            // the spannable text below.
                            signupDisclaimer.setupLinks(controller)

                            if (registrationView.widgetModel != null) {
                                val signupTermsText = registrationView.widgetModel?.signupDisclaimerShort
                                val termsAndConditions =
                                    registrationView.widgetModel?.signupDisclaimerExpandLink
                                val signupTermsAndConditionsText =
                                    "$signupTermsText$termsAndConditions"
                                // The span bounds cover only the appended link: with a
                                // 14-character short text and a 5-character link, start is 14 and
                                // end is 19.
                                val start = registrationView.widgetModel?.signupDisclaimerShort!!.length
                                val end = signupTermsAndConditionsText.length
                                signupDisclaimer.run {
                                    // LinkMovementMethod lets the TextView pass taps to clickable
                                    // spans in its text.
                                    movementMethod = LinkMovementMethod.getInstance()
                                    // BufferType.SPANNABLE makes getText return a Spannable, which
                                    // the cast in the next statement needs.
                                    setText(
                                        signupTermsAndConditionsText,
                                        TextView.BufferType.SPANNABLE
                                    )
                                    val spanTap = getText() as Spannable
                                    val terms = TermsSpan(registrationView)
                                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end
                                    // of the link outside the span.
                                    spanTap.setSpan(
                                        terms,
                                        start,
                                        end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                            // The toolbar title comes from the observed model, not from
                            // registrationView.
                            setToolbarTitle(registrationWidgetModel.title)
                        }
                    }
                }
            }
            3 -> {
                // trade configs
                val controller = owner as CryptoTradeController
                // A null value throws here. Each ineligibility case opens a trade error with its
                // own code and text, while NotInitialized and Success change nothing.
                val userTradeConfigsResponse = t as UserTradeConfigsResponse
                controller.run {
                    when (userTradeConfigsResponse) {
                        is UserTradeConfigsResponse.ServerError -> showServerErrorDialog()
                        is UserTradeConfigsResponse.InvalidAddress -> showTradeError(
                            7000, n_2.p.invalidAddressText
                        )
                        is UserTradeConfigsResponse.InvalidCheckingAccount -> showTradeError(
                            8000, n_2.p.invalidAccountText
                        )
                        is UserTradeConfigsResponse.IsNotSellEligible -> showTradeError(
                            9000, n_2.p.invalidSellText
                        )
                        is UserTradeConfigsResponse.IsNotBuyEligible -> showTradeError(
                            10000, n_2.p.invalidBuyText
                        )
                        is UserTradeConfigsResponse.IsNotBuyAndSellEligible -> showTradeError(
                                    11000, n_2.p.invalidBuySellText
                        )
                        is UserTradeConfigsResponse.NotInitialized, is UserTradeConfigsResponse.Success -> {}
                    }
                }
            }
            4 -> {
                // transaction model
                val controller = owner as CryptoTradeConfirmController
                val cryptoTransactionDetailModel = t as CryptoTransactionDetailModel?
                if (cryptoTransactionDetailModel != null) {
                    controller.run {
                        // If a pending callback is set, it gets the controller and the transaction
                        // before the screen finishes; with no callback, the screen still finishes.
                        pendingCallback?.onCryptoPending(this, cryptoTransactionDetailModel)
                        finish()
                    }
                }
            }
            5 -> {
                // account preference id
                val controller = owner as AccountPreferencesController
                val id = t as String?
                if (!id.isNullOrBlank()) {
                    val binding = controller.activityBinding
                    val adapter = binding.accountPreferencesView.adapter
                    // Accounts that are null or have a null id compare as an empty string, which
                    // never matches the non-blank id. For example, accounts with ids a, null and
                    // b, given id b, give position 2.
                    val position = adapter.accountsViewModel.accounts.indexOfFirst {
                        it?.id ?: "" == id
                    }
                    if (position >= 0) {
                        // indexOfFirst returns -1 when nothing matches, so only a found row is
                        // redrawn, never the whole list.
                        adapter.notifyItemChanged(position)
                    }
                }
            }
            else -> {
                // encode url menu item visibility
                val menu = owner as Menu
                // Any type other than 0 to 5 lands here, so owner must be a Menu and the value a
                // non-null Boolean.
                val shouldShowEncodeUrl = t as Boolean
                menu.findItem(com.chuckerteam.chucker.R.id.encode_url).isVisible = shouldShowEncodeUrl
            }
        }
    }
}
