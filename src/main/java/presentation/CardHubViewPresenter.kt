package presentation

/**
 * Hears the card hub flow's events: started, a card screen opened, cancelled, or failed.
 */
interface CardHubViewPresenter {
    fun onFlowStarted()

    fun onCardOpened()

    fun onCancelled()

    fun onError(data: String?)
}
