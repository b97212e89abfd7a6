package com.obvora.external.pulsate.common

/**
 * Whether the user receives messages; value is the stored flag.
 */
sealed class PulsatePrivacy(val value: String) {
    object SUBSCRIBE : PulsatePrivacy("true")
    object UNSUBSCRIBE : PulsatePrivacy("false")
}
