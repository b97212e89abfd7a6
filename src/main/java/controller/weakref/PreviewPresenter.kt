package controller.weakref

import com.banking.nydig.network.models.response.UserTradeConfigsModel

/** The callbacks of the crypto sell states and of the user's trade configuration. */
interface PreviewPresenter {
    fun onStateA()
    fun onStateB()
    fun onStateC()
    fun onStateD()
    fun onConfigsUpdated(model: UserTradeConfigsModel)
}
