package com.obvora.internal.features.feed.thread

import com.obvora.internal.common.PulsateNetworkState
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that handles [PulsateNetworkState] emissions.
 *
 * This class delegates network state handling to the [PulsateThreadFragment].
 *
 * @property fragment The associated [PulsateThreadFragment].
 */
class PulsateNetworkStateCollector(private val fragment: PulsateThreadFragment) :
    FlowCollector<PulsateNetworkState> {

    /**
     * Handles the processing of network state changes emitted by a flow.
     *
     * This suspend function is called whenever a new [PulsateNetworkState] value is emitted.
     * It delegates the actual processing of the network state to the associated
     * [PulsateThreadFragment] through its `onPulsateInternetStateEvent` method.
     *
     * @param value The new [PulsateNetworkState] emitted from the flow.
     */
    override suspend fun emit(value: PulsateNetworkState) {
        // Each emitted state goes straight to the fragment on the collecting coroutine, so the
        // fragment method must not assume it runs in any other context.
        fragment.onPulsateInternetStateEvent(value)
    }
}
