package app.cryptobuy

import com.banking.nydig.flow.buy.controller.CryptoBuyController

/** Injects the fields of crypto buy controller. */
interface CryptoBuyListener {
    fun injectCryptoBuyController(controller: CryptoBuyController)
}
