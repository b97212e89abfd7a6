package presenters

import com.banking.nydig.flow.registration.models.CreateCryptoUserResponse
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.registration.models.UserEligibilityResponse
import com.banking.nydig.flow.registration.statemanager.CryptoRegistrationStateManager
import java.lang.ref.WeakReference

/**
 * Puts the registration results into the state manager, which also serves as the view the widget
 * and the loading state are shown on.
 */
class RegistrationPresenter {
    lateinit var stateManager: WeakReference<CryptoRegistrationStateManager>
    var registrationWidgetModel: RegistrationWidgetModel? = null

    val view: WeakReference<CryptoRegistrationStateManager>
        get() = stateManager

    fun viewReference() = view

    fun hideLoading() {
        stateManager.get()?.createUserState?.postValue(false)
    }

    fun showUserEligibility(response: UserEligibilityResponse) {
        stateManager.get()?.tradeState?.postValue(response)
    }

    fun showCreateCryptoUserResponse(response: CreateCryptoUserResponse) {
        stateManager.get()?.eligibilityState?.postValue(response)
    }
}
