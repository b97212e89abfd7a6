package app.account

import com.banking.nydig.flow.registration.controller.CryptoRegistrationController

/** Injects the fields of crypto registration controller. */
interface AccountListener {
    fun injectCryptoRegistrationController(controller: CryptoRegistrationController)
}
