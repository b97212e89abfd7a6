package app.zalnoro

import com.banking.landaro.controllers.LandaRoController2

class LandaRoPresenter : LandaRoContract {
    /**
     * Must be assigned before any callback fires, or access throws.
     */
    lateinit var controller: LandaRoController2

    override fun onCancel() {
        controller.cancel()
    }

    override fun onRetry() {
        controller.reset()
    }

    /**
     * The controller is reset before a card is selected, so selection starts from a fresh state
     * just as a retry does.
     */
    override fun onSelect(cardId: String) {
        controller.reset()
        controller.select(cardId)
    }

    override fun onClose() {
        controller.close()
    }
}
