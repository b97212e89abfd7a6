package com.obvora.internal.features.feed.thread

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Provides the [ViewModelStore] of the hosting activity for an activity-scoped ViewModel.
 */
class ActivityStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * requireActivity throws if the fragment is not attached, so this must only be invoked after
     * attachment.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
