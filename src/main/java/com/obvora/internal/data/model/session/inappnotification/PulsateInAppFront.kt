/*
 * Groups a front item's type string, integer position and PulsateFrontAttr list.
 */
package com.obvora.internal.data.model.session.inappnotification

data class PulsateInAppFront(
        val type: String,
        val position: Int,
        val attrs: List<PulsateFrontAttr>
)
