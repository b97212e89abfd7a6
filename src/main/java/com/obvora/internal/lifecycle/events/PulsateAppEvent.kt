package com.obvora.internal.lifecycle.events

/**
 * The host app moving to the foreground or the background.
 */
abstract class PulsateAppEvent {
    object OnAppStart : PulsateAppEvent()
    object OnAppStop : PulsateAppEvent()
    object OnDefault : PulsateAppEvent()
}
