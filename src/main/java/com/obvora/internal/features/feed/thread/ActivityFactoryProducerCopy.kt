package com.obvora.internal.features.feed.thread

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * A producer that provides the default [ViewModelProvider.Factory] from the hosting activity.
 *
 * This class is used by the `by activityViewModels()` delegate to supply a
 * factory for creating ViewModels that are scoped to the activity.
 */
class ActivityFactoryProducerCopy(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    /**
     * Read lazily on each call; calling it before the fragment is attached to an activity throws.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
