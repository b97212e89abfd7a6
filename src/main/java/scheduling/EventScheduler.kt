package scheduling

import com.google.android.datatransport.runtime.backends.BackendRegistry
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import java.util.logging.Logger

/**
 * Hands a transport event to the backend of its context and stores it, inside the store's
 * critical section, for a later upload.
 */
class EventScheduler(
    val handlers: BackendRegistry,
    val eventStore: EventStore,
    val criticalSection: SynchronizationGuard
) {
    companion object {
        val logger: Logger = Logger.getLogger(EventScheduler::class.java.name)
    }
}
