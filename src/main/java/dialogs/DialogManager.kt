package dialogs

/**
 * Dialogs that wait for the accounts screen's start-up checks; after initialize() the pending ones
 * are shown in the order they were queued.
 */
class DialogManager {
    val pending = ArrayDeque<Runnable>()
    private var ready = false

    fun initialize() {
        ready = true
    }

    fun showPendingDialogs() {
        while (ready && pending.isNotEmpty()) {
            pending.removeFirst().run()
        }
    }
}
