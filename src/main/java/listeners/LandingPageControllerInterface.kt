package listeners

/**
 * What the landing page view asks of its controller.
 */
interface LandingPageControllerInterface {
    fun fetchPreLoginConfig()
}
