/*
 * Holds compile-time string keys for values passed around the SDK, plus two enums that classify
 * where a call to action came from and how data is sent.
 */
package com.obvora.internal.common

object PulsateConstants {

    /**
     * Declared const, so its value is copied into each place that reads it when that code is
     * compiled.
     */
    const val SDK_VERSION: String = "4.1.12"

    /**
     * Unlike most keys here, these two hold mixed-case values that differ from their constant
     * names.
     */
    const val PULSATE_API_KEY: String = "PulsateAppKey"
    const val PULSATE_APP_ID: String = "PulsateAppId"

    const val PULSATE_GUID: String = "PULSATE_GUID"
    const val PULSATE_EXPIRY: String = "PULSATE_EXPIRY"
    const val PULSATE_TYPE: String = "PULSATE_TYPE"
    const val PULSATE_CTA_ORIGIN: String = "PULSATE_CTA_ORIGIN"
    const val PULSATE_DESTINATION: String = "PULSATE_DESTINATION"
    /**
     * The four DESTINATION_* constants hold screen names rather than echoing their own names, so
     * they are compared as values and not used as keys.
     */
    const val PULSATE_DESTINATION_THREAD: String = "ThreadActivity"
    const val PULSATE_DESTINATION_CARD_FRONT: String = "CardFrontActivity"
    const val PULSATE_DESTINATION_CARD_BACK: String = "CardBackActivity"
    const val PULSATE_DESTINATION_CARD_THREAD: String = "CardThreadActivity"

    const val PULSATE_ACTIVITY_NAME: String = "PULSATE_ACTIVITY_NAME"

    const val PULSATE_ORDER_NUMBER: String = "PULSATE_ORDER_NUMBER"

    const val PULSATE_IN_APP_EVENTS: String = "PULSATE_IN_APP_EVENTS"

    const val PULSATE_DESTINATION_TYPE: String = "PULSATE_DESTINATION_TYPE"

    /**
     * Geofence and beacon keys each pair an event with its time and a log UUID, alongside the
     * fields that identify the region or beacon.
     */
    const val GEOFENCE_EVENT: String = "GEOFENCE_EVENT"
    const val GEOFENCE_EVENT_TIME: String = "GEOFENCE_EVENT_TIME"
    const val GEOFENCE_GUID: String = "GEOFENCE_GUID"
    const val GEOFENCE_TRIGGERING_LAT: String = "GEOFENCE_TRIGGERING_LAT"
    const val GEOFENCE_TRIGGERING_LNG: String = "GEOFENCE_TRIGGERING_LNG"
    const val GEOFENCE_NAME: String = "GEOFENCE_NAME"
    const val GEOFENCE_LOG_UUID: String = "GEOFENCE_LOG_UUID"

    const val BEACON_EVENT: String = "BEACON_EVENT"
    const val BEACON_EVENT_TIME: String = "BEACON_EVENT_TIME"
    const val BEACON_UUID: String = "BEACON_UUID"
    const val BEACON_MAJOR: String = "BEACON_MAJOR"
    const val BEACON_MINOR: String = "BEACON_MINOR"
    const val BEACON_LOG_UUID: String = "BEACON_LOG_UUID"

    /**
     * If an enum name is ever stored or sent as a string, renaming a constant changes that value.
     */
    enum class CTAOrigin {
        NONE,
        NOTIFICATION,
        NOTIFICATION_SIMPLE,
        NOTIFICATION_BUTTON,
        IN_APP_NOTIFICATION,
        FRONT_OF_CARD,
        BACK_OF_CARD,
        CUSTOM_CARD
    }

    /**
     * NONE comes first in both enums, so its ordinal is 0.
     */
    enum class SendDataMethod {
        NONE,
        DIRECT,
        BACKGROUND,
        FORCE
    }

}
