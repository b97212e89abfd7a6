package com.obvora.external.pulsate.common

/**
 * The user's gender as sent to the server.
 */
sealed class PulsateGender(val value: String) {
    object MALE : PulsateGender("male")
    object FEMALE : PulsateGender("female")
}
