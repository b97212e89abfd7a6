package registrationview

import com.banking.nydig.flow.registration.models.RegistrationWidgetModel

/** Where the registration presenter shows the widget texts and the loading state. */
interface RegistrationView {
    fun showWidget(registrationWidgetModel: RegistrationWidgetModel)
    fun showLoading()
}
