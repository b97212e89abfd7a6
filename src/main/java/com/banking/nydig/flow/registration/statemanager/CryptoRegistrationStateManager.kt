package com.banking.nydig.flow.registration.statemanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.registration.crypto.CryptoUserRegistrationPresenter
import com.banking.nydig.flow.registration.models.CreateCryptoUserResponse
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.registration.models.UserEligibilityResponse
import registrationview.RegistrationView

/**
 * State of the registration screen: the loading flag (createUserState), the widget texts, the
 * eligibility (tradeState) and the create-user outcome (eligibilityState). postValue lets the
 * network callbacks update it from any thread.
 */
class CryptoRegistrationStateManager : ViewModel(), RegistrationView {
    internal var presenter: CryptoUserRegistrationPresenter? = null

    val createUserState = MutableLiveData<Boolean>()
    val widgetState = MutableLiveData<RegistrationWidgetModel?>()
    val tradeState = MutableLiveData<UserEligibilityResponse>(UserEligibilityResponse.NotInitialized)
    val eligibilityState = MutableLiveData<CreateCryptoUserResponse>(CreateCryptoUserResponse.NotInitialized)

    override fun showWidget(registrationWidgetModel: RegistrationWidgetModel) {
        widgetState.postValue(registrationWidgetModel)
    }

    override fun showLoading() {
        createUserState.postValue(true)
    }
}
