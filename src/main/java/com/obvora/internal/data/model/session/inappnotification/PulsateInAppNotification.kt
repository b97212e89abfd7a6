/*
 * Carries one in-app notification's fields plus its front items. The five send flags and
 * contentDescription are vars with defaults, so they can change after construction while the other
 * fields stay fixed. isEmpty reports whether every core field is unset. isValid checks the
 * required fields in a fixed order, logging and stopping at the first missing one.
 */
package com.obvora.internal.data.model.session.inappnotification

import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

data class PulsateInAppNotification(
    val createdAt: Int,
    val guid: String,
    val position: String,
    val size: String,
    val type: String,
    val campaignGuid: String,
    val allowReply: Boolean,
    val front: List<PulsateInAppFront>,

    var sendDelivery: Boolean = true,
    var sendBounce: Boolean = true,
    var sendImpression: Boolean = true,
    var sendClick: Boolean = true,
    var sendDismiss: Boolean = true,

    var contentDescription: String = ""
) {

    /**
     * True only when all listed fields are unset together; allowReply, the send flags and
     * contentDescription are ignored.
     */
    fun isEmpty(): Boolean {
        // isBlank counts whitespace-only strings as empty, unlike the isEmpty checks in isValid.
        return createdAt == 0 &&
                guid.isBlank() &&
                position.isBlank() &&
                size.isBlank() &&
                type.isBlank() &&
                campaignGuid.isBlank() &&
                front.isEmpty()
    }

    /**
     * createdAt, position and allowReply are never checked, so a notification with createdAt 0 can
     * still be valid.
     */
    fun isValid(): Boolean {
        // Only the first failing field is logged; a guid of two spaces passes this check.
        if (guid.isEmpty()) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_IN_APP_MANAGER,
                PulsateLogTag.PULSATE_IN_APP_MANAGER,
                "guid == null || guid.isEmpty()"
            )
            return false
        }

        if (campaignGuid.isEmpty()) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_IN_APP_MANAGER,
                PulsateLogTag.PULSATE_IN_APP_MANAGER,
                "campaignGuid == null || campaignGuid.isEmpty()"
            )
            return false
        }

        if (type.isEmpty()) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_IN_APP_MANAGER,
                PulsateLogTag.PULSATE_IN_APP_MANAGER,
                "type == null || type.isEmpty()"
            )
            return false
        }

        if (size.isEmpty()) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_IN_APP_MANAGER,
                PulsateLogTag.PULSATE_IN_APP_MANAGER,
                "size == null || size.isEmpty()"
            )
            return false
        }

        if (front.isEmpty()) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_IN_APP_MANAGER,
                PulsateLogTag.PULSATE_IN_APP_MANAGER,
                "front == null || front.isEmpty()"
            )
            return false
        }

        return true
    }
}
