/*
 * Classifies an FCM payload by which of three short keys it carries and has Gson's context build
 * the matching notification type, or returns null when none is present. The checks run in a fixed
 * order, so the result depends on precedence, not just on which keys exist.
 */
package com.obvora.internal.common.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.obvora.internal.features.fcm.notification.PulsateCardNotification
import com.obvora.internal.features.fcm.notification.PulsateCardTalkNotification
import com.obvora.internal.features.fcm.notification.PulsateNotification
import com.obvora.internal.features.fcm.notification.PulsateSimpleNotification
import com.obvora.internal.features.fcm.notification.PulsateTalkNotification
import java.lang.reflect.Type

class PulsateNotificationDeserializer : JsonDeserializer<PulsateNotification> {
    private val NOTIFICATION_DESTINATION_TYPE = "dt"
    private val NOTIFICATION_TALK_GUID = "tg"
    private val NOTIFICATION_CAMPAIGN_GUID = "cg"

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PulsateNotification? {
        val jsonObject = json.asJsonObject
        // get returns null only for an absent key; a key sent with a JSON null value yields
        // JsonNull and counts as present below.
        val destinationType = jsonObject.get(NOTIFICATION_DESTINATION_TYPE)
        val talkMessageGuid = jsonObject.get(NOTIFICATION_TALK_GUID)
        val cardGuid = jsonObject.get(NOTIFICATION_CAMPAIGN_GUID)

        return when {
            // A "dt" key wins over everything, so a payload with "dt", "tg" and "cg" is a simple
            // notification.
            destinationType != null -> context.deserialize(
                jsonObject,
                PulsateSimpleNotification::class.java
            )

            // This both-keys case must come before the single-key checks; otherwise a payload with
            // "tg" and "cg" would become a plain talk notification.
            talkMessageGuid != null && cardGuid != null -> context.deserialize(
                jsonObject,
                PulsateCardTalkNotification::class.java
            )

            talkMessageGuid != null -> context.deserialize(
                jsonObject,
                PulsateTalkNotification::class.java
            )

            cardGuid != null -> context.deserialize(
                jsonObject,
                PulsateCardNotification::class.java
            )

            // None of the known keys: no notification, as the FCM handler expects.
            else -> null
        }
    }

}
