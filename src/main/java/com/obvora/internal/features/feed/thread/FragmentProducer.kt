package com.obvora.internal.features.feed.thread

import androidx.fragment.app.Fragment

/**
 * A simple producer class that provides a [Fragment] instance.
 *
 * This class is used with Kotlin's `by viewModels()` delegate to lazily
 * provide the fragment that owns the ViewModel.
 */
class FragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {

    /**
     * Always returns the same fragment given at construction, so the ViewModel is scoped to that
     * fragment.
     */
    override fun invoke(): Fragment = fragment
}
