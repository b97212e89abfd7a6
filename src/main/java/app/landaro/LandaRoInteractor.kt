package app.landaro

/**
 * Starts the card hub flow.
 */
interface LandaRoInteractor {
    fun start()
}
