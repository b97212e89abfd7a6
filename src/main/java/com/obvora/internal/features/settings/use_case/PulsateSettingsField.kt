/*
 * A sealed hierarchy, so a when used as an expression over PulsateSettingsField must cover all
 * fifteen keys or add an else branch, and a newly added key makes such a when fail to compile
 * until it is handled.
 */
package com.obvora.internal.features.settings.use_case

/**
 * Names one column of the stored settings row for PulsateUpdateSettings; field is the object's own name.
 */
sealed class PulsateSettingsField(val field: String) {
    /**
     * Each key is a singleton object, so keys can be matched in a when or compared with == by
     * identity.
     */
    object UPDATE_GUID : PulsateSettingsField("UPDATE_GUID")
    object UPDATE_SESSION_START : PulsateSettingsField("UPDATE_SESSION_START")
    object UPDATE_TEST_MODE : PulsateSettingsField("UPDATE_TEST_MODE")
    object UPDATE_FIRST_LOCATION_ASK : PulsateSettingsField("UPDATE_FIRST_LOCATION_ASK")
    object UPDATE_APP_KEY : PulsateSettingsField("UPDATE_APP_KEY")
    object UPDATE_APP_ID : PulsateSettingsField("UPDATE_APP_ID")
    object UPDATE_SERVER_URL : PulsateSettingsField("UPDATE_SERVER_URL")
    object UPDATE_LAST_SESSION_START : PulsateSettingsField("UPDATE_LAST_SESSION_START")
    object UPDATE_FCM_TOKEN : PulsateSettingsField("UPDATE_FCM_TOKEN")
    object UPDATE_IN_APP_DURATION : PulsateSettingsField("UPDATE_IN_APP_DURATION")
    object UPDATE_MICROFENCING : PulsateSettingsField("UPDATE_MICROFENCING")
    object UPDATE_NEW_THREAD_BTN : PulsateSettingsField("UPDATE_NEW_THREAD_BTN")
    object UPDATE_FOREGROUND_SERVICE : PulsateSettingsField("UPDATE_FOREGROUND_SERVICE")
    object UPDATE_USE_INITIALS : PulsateSettingsField("UPDATE_USE_INITIALS")
    object UPDATE_USE_INBOX_RIGHT_BTN : PulsateSettingsField("UPDATE_USE_INBOX_RIGHT_BTN")
}
