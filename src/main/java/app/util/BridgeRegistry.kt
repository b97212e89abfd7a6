package app.util

/** The script bridges of the web pages now on screen; a bridge fragment adds its bridge on start and removes it on stop. */
object BridgeRegistry {
    val bridges = mutableSetOf<Any>()

    fun addBridge(bridge: Any) {
        bridges.add(bridge)
    }

    fun removeBridge(bridge: Any) {
        bridges.remove(bridge)
    }
}
