/*
 * Receives the crypto registration callbacks and turns each one into presenter calls. The
 * eligibility result maps a nullable flag to eligible, not eligible or server error. The widget
 * configuration is stored on the presenter and passed to the view. Each user creation outcome
 * becomes a CreateCryptoUserResponse built from the widget texts. The fields configsRepository,
 * repository and presenter are lateinit and must be set before any callback arrives.
 */
package app.registration.crypto

import androidx.activity.n_2
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.registration.models.CreateCryptoUserResponse
import com.banking.nydig.flow.registration.models.UserEligibilityResponse
import com.banking.nydig.network.models.response.UserRegConfigsModel
import app.crypto.user.ConfigHandler
import app.crypto.user.CryptoUserCallback
import app.crypto.user.CryptoUserController
import app.crypto.user.RegistrationCallback
import app.crypto.user.UserEligibilityCallback
import registrationview.RegistrationView
import presenters.RegistrationPresenter

internal class CryptoUserRegistrationPresenter : RegistrationCallback, UserEligibilityCallback, CryptoUserCallback
{
    lateinit var configsRepository: ConfigHandler
    lateinit var repository: CryptoUserController
    lateinit var presenter: RegistrationPresenter

    // Reading this before presenter is assigned throws UninitializedPropertyAccessException.
    fun currentPresenter() = presenter

    override fun onGetRegistrationWidgetConfigurationFailure(error: ErrorResponse)
    {
        this.presenter.hideLoading()

        this.presenter.showUserEligibility(UserEligibilityResponse.ServerError)
    }

    override fun onUserEligibilityLoaded(model: UserRegConfigsModel)
    {
        this.presenter.hideLoading()

        // isRegistrationEligible is nullable, and checking true and false separately sends null to
        // ServerError.
        if (model.isRegistrationEligible == true)
        {
            this.presenter.showUserEligibility(UserEligibilityResponse.UserIsEligible)
        }
        else if (model.isRegistrationEligible == false)
        {
            this.presenter.showUserEligibility(UserEligibilityResponse.UserIsNotEligible)
        }
        else
        {
            this.presenter.showUserEligibility(UserEligibilityResponse.ServerError)
        }
    }

    // Like the other failure callbacks, this one calls hideLoading before showing the error
    // state.
    override fun onGetUserEligibilityFailure(error: ErrorResponse)
    {
        this.presenter.hideLoading()

        this.presenter.showUserEligibility(UserEligibilityResponse.ServerError)
    }

    // Unlike the other callbacks, this one leaves the loading state unchanged.
    override fun onRegistrationWidgetConfigurationLoaded()
    {
        val registrationWidgetModel = n_2.q

        this.presenter.registrationWidgetModel = registrationWidgetModel
        // If the view lookup gives null, the widget is not shown, but the model is still stored on
        // the presenter.
        val view = this.presenter.view.get() as RegistrationView?
        view?.showWidget(registrationWidgetModel)
    }

    override fun onPostCreateCryptoUserFailure(error: ErrorResponse)
    {
        this.presenter.hideLoading()

        // Only code 1001 gives the user-facing signup failed texts; any other code, including
        // null, gives ServerError.
        when (error.code)
        {
            // duplicate crypto user record
            1001 ->
            {
                val registrationWidgetModel = n_2.q

                // Missing texts become empty strings, and the button label is successPromptButton
                // in both the failure and success responses.
                this.presenter.showCreateCryptoUserResponse(CreateCryptoUserResponse.CryptoUserNotCreated(registrationWidgetModel.signupFailedHeader ?: "", registrationWidgetModel.signupFailedText ?: "", registrationWidgetModel.successPromptButton ?: ""))
            }
            else ->
            {
                this.presenter.showCreateCryptoUserResponse(CreateCryptoUserResponse.ServerError)
            }
        }
    }

    override fun onPostCreateCryptoUserSuccess()
    {
        this.presenter.hideLoading()

        val cryptoUser = n_2.o

        // A null id counts as the user not being created and shows the signup failed texts; any id
        // shows the success texts.
        when (cryptoUser.id)
        {
            null ->
            {
                val registrationWidgetModel = n_2.w()

                this.presenter.showCreateCryptoUserResponse(CreateCryptoUserResponse.CryptoUserNotCreated(registrationWidgetModel.signupFailedHeader ?: "", registrationWidgetModel.signupFailedText ?: "", registrationWidgetModel.successPromptButton ?: ""))
            }
            else ->
            {
                val registrationWidgetModel = n_2.w()

                this.presenter.showCreateCryptoUserResponse(CreateCryptoUserResponse.CryptoUserCreated(registrationWidgetModel.successPromptHeader ?: "", registrationWidgetModel.successPromptText ?: "", registrationWidgetModel.successPromptButton ?: ""))
            }
        }
    }
}
