package com.banking.nydig.flow.registration.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.viewbinding.CryptoRegistrationFormBinding
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import listeners.RegistrationViewListener
import tradeui.CryptoTradeConfirmListener
import tradeui.setupLinks

/**
 * The registration form: the user must confirm being of age and not subject to backup withholding
 * before accepting; a wrong answer shows its warning and keeps accept disabled.
 */
class CryptoRegistrationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val formBinding = CryptoRegistrationFormBinding.inflate(LayoutInflater.from(context), this)

    var widgetModel: RegistrationWidgetModel? = null

    lateinit var controllerListener: RegistrationViewListener

    fun setUpView(listener: RegistrationViewListener) {
        controllerListener = listener
        with(formBinding) {
            radioGroup.setOnCheckedChangeListener { _, _ -> updateAnswers() }
            radioGroup2.setOnCheckedChangeListener { _, _ -> updateAnswers() }
            acceptButton.setOnClickListener { listener.submitCryptoUser() }
            declineButton.setOnClickListener { decline() }
        }
        updateAnswers()
    }

    fun decline() = controllerListener.handleResultCode(DECLINED)

    fun updateAnswers() = with(formBinding) {
        ageWarningText.visibility = if (radioNo.isChecked) View.VISIBLE else View.GONE
        backupWithholdingWarningText.visibility = if (radioYes2.isChecked) View.VISIBLE else View.GONE
        acceptButton.isEnabled = radioYes.isChecked && radioNo2.isChecked
    }

    /** The full sign-up disclaimer replaces the short one and its expand link. */
    fun expandDisclaimer() {
        formBinding.signupDisclaimer.text = widgetModel?.signupDisclaimer
        formBinding.signupDisclaimer.setupLinks(controllerListener as CryptoTradeConfirmListener)
    }

    private companion object {
        /** Closes the registration screen. */
        const val DECLINED = 1000
    }
}
