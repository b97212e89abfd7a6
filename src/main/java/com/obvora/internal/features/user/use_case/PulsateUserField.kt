/*
 * Lists the user profile fields that can be updated, as a sealed set of singleton keys that each
 * carry a string name.
 */
package com.obvora.internal.features.user.use_case

/**
 * For all fourteen keys, field is exactly the object's own name, so the string and the object
 * always agree.
 */
sealed class PulsateUserField(val field: String) {
    object UPDATE_ALIAS : PulsateUserField("UPDATE_ALIAS")
    object UPDATE_FIRST_NAME : PulsateUserField("UPDATE_FIRST_NAME")
    object UPDATE_LAST_NAME : PulsateUserField("UPDATE_LAST_NAME")
    object UPDATE_EMAIL : PulsateUserField("UPDATE_EMAIL")
    object UPDATE_PHONE_NUMBER : PulsateUserField("UPDATE_PHONE_NUMBER")
    object UPDATE_AGE : PulsateUserField("UPDATE_AGE")
    object UPDATE_GENDER : PulsateUserField("UPDATE_GENDER")
    object UPDATE_PRIVACY : PulsateUserField("UPDATE_PRIVACY")
    object UPDATE_LOCATION_UPDATES : PulsateUserField("UPDATE_LOCATION_UPDATES")
    object UPDATE_LOCATION_WITH_BEACONS : PulsateUserField("UPDATE_LOCATION_WITH_BEACONS")
    object UPDATE_INAPP : PulsateUserField("UPDATE_INAPP")
    object UPDATE_PUSH : PulsateUserField("UPDATE_PUSH")
    object UPDATE_AUTH : PulsateUserField("UPDATE_AUTH")
    object UPDATE_AVATAR : PulsateUserField("UPDATE_AVATAR")
}
