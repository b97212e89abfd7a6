package com.obvora.internal.features.feed.thread

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * A producer that provides the [ViewModelStore] from the hosting activity.
 *
 * This class is used by the `by activityViewModels()` delegate so that the ViewModel
 * is scoped to the activity and can be shared between its components.
 */
class ActivityStoreProducerCopy(
    private val fragment: Fragment
) : () -> ViewModelStore {

    /**
     * The store is read on each call, so the ViewModel lives as long as the activity rather than
     * the fragment.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
