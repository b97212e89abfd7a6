package app.zalnoro

import com.banking.landaro.controllers.LandaRoView
import presentation.CardHubViewPresenter

class LandaRoPresenter : CardHubViewPresenter {
    /**
     * Must be assigned before any callback fires, or access throws.
     */
    lateinit var controller: LandaRoView

    override fun onFlowStarted() {
        controller.showProgress()
    }

    /**
     * The card screen opens in its own activity, so the hub only drops its progress.
     */
    override fun onCardOpened() {
        controller.hideProgress()
    }

    override fun onCancelled() {
        controller.hideProgress()
    }

    override fun onError(data: String?) {
        controller.hideProgress()
        controller.showError(data.orEmpty())
    }
}
