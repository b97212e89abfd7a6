package observers

/** The trade confirm screen's buttons: confirm the quote, or ask for a new one. */
interface ControllerViewObserver {
    fun onConfirmClicked()
    fun onSubmitClicked()
}
