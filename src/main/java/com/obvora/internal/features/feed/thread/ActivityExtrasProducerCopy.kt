package com.obvora.internal.features.feed.thread

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A producer that provides creation extras for a ViewModel scoped to the hosting activity.
 *
 * This class is used by the `by activityViewModels()` delegate. If no custom
 * extras are provided, it falls back to the activity's default creation extras.
 */
class ActivityExtrasProducerCopy(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * Custom extras take priority; only when the producer is absent or returns null are the
     * activity's defaults used.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
