package com.obvora.internal.features.feed.thread

import androidx.lifecycle.ViewModelStoreOwner

/**
 * A simple producer class that provides a [ViewModelStoreOwner].
 *
 * This class is used with the `by viewModels()` delegate to lazily provide
 * the owner of the ViewModel's store.
 */
class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    /**
     * Calls the wrapped producer every time, so any caching must happen in the caller's lazy
     * delegate.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
