package scheduling

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

/** Persists one decorated event of a transport context in the scheduler's event store. */
class StoreEventTask(
    private val scheduler: EventScheduler,
    private val context: TransportContext,
    private val event: EventInternal
) : SynchronizationGuard.CriticalSection<Any?> {
    override fun execute(): Any? {
        scheduler.eventStore.persist(context, event)
        return null
    }
}
