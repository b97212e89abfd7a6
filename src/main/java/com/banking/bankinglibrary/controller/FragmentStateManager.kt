package com.banking.bankinglibrary.controller

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

internal class FragmentStateManager(private val views: FragmentHost, private val fragmentManager: FragmentManager) {

    interface FragmentHost {
        fun getFragmentKey(fragment: Fragment): String
        fun getContainerId(fragment: Fragment, stashedKey: String): Int
    }

    class PendingFragment(val fragmentClass: Class<Fragment>, val restorationKey: String)

    /**
     * Fragments recorded by restoreState and rebuilt by restoreFragments, in their original order.
     */
    private val pendingFragments: MutableList<PendingFragment> = ArrayList()
    /**
     * Saved states keyed by restoration key or tag; each is given to the new fragment built for
     * that key.
     */
    private val savedStates = HashMap<String, Fragment.SavedState>()

    /**
     * Adds the specified [Fragment] to a container view.
     */
    fun addFragment(varyingFragment: SessionFragment) {
        // Get the container view ID from the host with an empty restore key
        val stashedKey = ""
        val containerId = views.getContainerId(varyingFragment, stashedKey)
        val fragmentKey = views.getFragmentKey(varyingFragment)

        // Add the fragment using the fragment's restore key or tag
        val transaction = fragmentManager.beginTransaction()
        /**
         * The fragment key is both the tag and the back stack name, so findFragment can look it up
         * by the same key.
         */
        transaction.add(containerId, varyingFragment, fragmentKey)
        transaction.addToBackStack(fragmentKey)
        transaction.commit()
    }

    fun findFragment(tag: String): Fragment? {
        return fragmentManager.findFragmentByTag(tag)
    }

    fun saveState(): Bundle {
        val states = Bundle()

        fragmentManager.fragments
                .forEach { fragment ->
                    // Fragments can say they aren`t being saved with null states
                    val savedState = fragmentManager.saveFragmentInstanceState(fragment) ?: return@forEach

                    // Save the fragment`s save state with the restore key or tag
                    val fragmentKey = views.getFragmentKey(fragment).ifEmpty(fragment::getTag)
                    states.putParcelable(fragmentKey, savedState)
                }

        return states
    }

    fun removeFragment(fragment: Fragment) {
        val transaction = fragmentManager.beginTransaction()
        transaction.remove(fragment)
        transaction.commit()

        // Runs pending transactions at once so the fragment is gone before the caller goes on.
        fragmentManager.executePendingTransactions()
    }

    @Suppress("UNCHECKED_CAST")
    fun restoreFragments() {
        pendingFragments.forEach { pendingFragment ->

            // Construct a new fragment using the same class that was added
            val fragment = pendingFragment.fragmentClass.newInstance()

            // Set the fragment's saved state to recover its original view hierarchy
            val savedState = savedStates[pendingFragment.restorationKey]
            fragment.setInitialSavedState(savedState)

            // Add the fragment using the fragment's restore key or tag
            val stashedKey = pendingFragment.restorationKey
            val fragmentKey =
                    stashedKey ?: views.getFragmentKey(fragment)
            val containerId = views.getContainerId(fragment, fragmentKey)

            val transaction = fragmentManager.beginTransaction()
            transaction.add(containerId, fragment, fragmentKey)
            transaction.addToBackStack(fragmentKey)
            transaction.commit()
        }
    }

    fun restoreState(inState: Bundle?) {
        @Suppress("DEPRECATION") fragmentManager
            .fragments
            .forEach { fragment ->
                // Fragments without a restoration key fall back to their tag
                val fragmentKey =
                        if (views.getFragmentKey(fragment).isNotEmpty()) views.getFragmentKey(fragment) else fragment.tag ?: ""
                // Fragments with no saved entry for their key are not queued to be rebuilt.
                val savedState: Fragment.SavedState? = inState?.get(fragmentKey) as? Fragment.SavedState
                if (savedState == null) {
                    return@forEach
                }

                pendingFragments += PendingFragment(fragment.javaClass,
                        fragmentKey)
                savedStates[fragmentKey] = savedState
            }

        // Every current fragment is removed, including those with no saved state, and only the
        // queued ones come back in restoreFragments.
        fragmentManager.fragments
            .forEach { fragment ->
                removeFragment(fragment)
            }
    }
}
