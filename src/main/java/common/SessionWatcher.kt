package common

/**
 * Marks whether a signed-in session is being watched; cleared when the session ends.
 */
class SessionWatcher {
    var isActive: Boolean = false

    companion object {
        @JvmField
        var instance: SessionWatcher? = null
    }
}
