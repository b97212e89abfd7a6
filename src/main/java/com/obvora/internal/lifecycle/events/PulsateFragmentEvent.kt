package com.obvora.internal.lifecycle.events

import androidx.fragment.app.Fragment

/**
 * Fragment resume/pause callbacks of the host app, each carrying its fragment.
 */
abstract class PulsateFragmentEvent {
    data class OnFragmentResumed(val fragment: Fragment) : PulsateFragmentEvent()
    data class OnFragmentPaused(val fragment: Fragment) : PulsateFragmentEvent()
    object OnDefault : PulsateFragmentEvent()
}
