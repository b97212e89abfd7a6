/*
 * Activity that runs crypto user registration. onCreate takes a state manager from
 * ViewModelProvider, builds its presenter, repository and config handler once, and observes four
 * of its LiveData states. It then inflates the layout and starts the widget-configuration and
 * eligibility requests. Submitting registration posts a create-user request through the same
 * presenter. Result codes, from handleResultCode or from a dialog button via onDialogAction,
 * decide whether the screen closes and whether the crypto buy router opens first.
 */
package com.banking.nydig.flow.registration.controller

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.ViewModelProvider

import com.banking.home.controllers.ControllerObserver
import com.banking.home.controllers.ObserverDispatcher
import com.banking.home.controllers.StateManagerFactory
import com.banking.home.controllers.StateObserver
import com.banking.home.controllers.ViewStateObserver
import com.banking.nydig.R
import com.banking.nydig.flow.registration.statemanager.CryptoRegistrationStateManager
import com.banking.nydig.network.commands.GetRegistrationWidgetConfigurationCommand
import com.banking.nydig.network.commands.GetUserEligibilityCommand
import com.banking.nydig.network.commands.PostCreateCryptoUserCommand
import com.banking.nydig.network.models.RoundedCornerDialogContents
import com.banking.nydig.network.models.request.CreateCryptoUserRequestBody

import dagger.hilt.android.AndroidEntryPoint

import app.ui.viewbinding.CryptoRegistrationBinding

import app.registration.crypto.CryptoUserRegistrationPresenter

import listeners.RegistrationViewListener

import presenters.RegistrationPresenter

import app.crypto.user.ConfigHandler
import app.crypto.user.CryptoUserController

import router.CryptoBuyRouterInterface

import java.lang.ref.WeakReference

import javax.inject.Inject

@AndroidEntryPoint
class CryptoRegistrationController : Hilt_CryptoRegistrationController(), RegistrationViewListener {

    @Inject
    lateinit var routerInterface: CryptoBuyRouterInterface

    lateinit var activityBinding: CryptoRegistrationBinding

    private lateinit var stateManager: CryptoRegistrationStateManager

    private lateinit var interactor: CryptoUserRegistrationPresenter

    /**
     * Only 1000, 3000 and 4000 close the screen; any other code is ignored and the screen stays
     * open.
     */
    override fun handleResultCode(resultCode: Int) {
        when (resultCode) {
            1000 -> {
                finish()
            }

            3000 -> {
                finish()
            }

            4000 -> {

                routerInterface.open(
                    this,
                    false,
                    false
                )

                finish()
            }
        }
    }

    /** The button of a dialog this screen showed acts on the dialog's id. */
    override fun onDialogAction(dialogId: Int) = handleResultCode(dialogId)

    /**
     * This dialog uses id 2000, which handleResultCode has no branch for, so pressing its button
     * through onDialogAction leaves the screen open.
     */
    override fun showRoundedCornerDialog(title: String?, message: String?, buttonText: String?) {

        showRoundedCornerDialog(
            RoundedCornerDialogContents(
                dialogId = 2000,
                title = title,
                summary = message,
                primaryButtonText = buttonText
            )
        )
    }

    override fun submitCryptoUser() {

        // The view is held weakly; if it has been cleared, get returns null and the loading
        // indicator is skipped while the request still runs.
        val registrationInteractor = interactor
        registrationInteractor.currentPresenter().viewReference().get()?.showLoading()

        val repository = registrationInteractor.repository
        val body = CreateCryptoUserRequestBody(true)
        // The interactor must be set as createListener before execute so that the create-user
        // result reaches it.
        repository.createListener = registrationInteractor
        PostCreateCryptoUserCommand(repository.context, repository, body).execute()
    }

    fun finishDelayed() {

        // Posting to the main looper makes finish run on the UI thread 2000 ms later, whichever
        // thread calls this.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 2000L)
    }

    override fun finish() {

        // Only createUserState and widgetState are detached here; tradeState and eligibilityState
        // stay observed until the lifecycle owner is destroyed.
        stateManager.apply {
            createUserState.removeObservers(this@CryptoRegistrationController)
            widgetState.removeObservers(this@CryptoRegistrationController)
        }

        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // ViewModelProvider hands back the same state manager when this activity is recreated. The
        // null check therefore builds the presenter graph only on first creation, and later
        // instances reuse it.
        stateManager = ViewModelProvider(
            this,
            StateManagerFactory(1)
        ).get(CryptoRegistrationStateManager::class.java).apply {

            if (this.presenter == null) {

                val registrationPresenter = RegistrationPresenter()

                this.presenter = CryptoUserRegistrationPresenter().apply {

                    presenter = registrationPresenter

                    repository = CryptoUserController(this@CryptoRegistrationController)

                    configsRepository = ConfigHandler(this@CryptoRegistrationController)
                }

                registrationPresenter.stateManager = WeakReference(this)
            }
        }

        // The non-null assertion holds because the branch above assigns presenter whenever it was
        // null.
        interactor = stateManager.presenter!!

        stateManager.createUserState.observe(this, ObserverDispatcher(this, 3))

        stateManager.widgetState.observe(this, StateObserver(this, 2))

        stateManager.tradeState.observe(this, ViewStateObserver(this, 1))

        stateManager.eligibilityState.observe(this, ControllerObserver(this, 1))

        activityBinding = CryptoRegistrationBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_crypto_registration,
                null,
                false
            )
        )

        setCustomContentView(
            activityBinding.root
        )

        setupToolbar(
            activityBinding.toolbar
        )

        activityBinding.registrationView.setUpView(
            this
        )

        // Load the registration widget configuration
        val widgetInteractor = interactor
        widgetInteractor.currentPresenter().viewReference().get()?.showLoading()
        val configsRepository = widgetInteractor.configsRepository
        // As in submitCryptoUser, each listener is assigned before its command executes so that
        // the response reaches the interactor.
        configsRepository.registrationWidgetListener = widgetInteractor
        GetRegistrationWidgetConfigurationCommand(configsRepository.context, configsRepository).execute()

        // Check whether the user is eligible for registration
        val eligibilityInteractor = interactor
        eligibilityInteractor.currentPresenter().viewReference().get()?.showLoading()
        // The eligibility check uses the same config handler as the widget request but sets a
        // separate listener field, so neither request replaces the other's listener.
        val eligibilityRepository = eligibilityInteractor.configsRepository
        eligibilityRepository.userEligibilityListener = eligibilityInteractor
        GetUserEligibilityCommand(eligibilityRepository.context, eligibilityRepository).execute()
    }
}
