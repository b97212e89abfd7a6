package com.obvora.internal.data.model.session.inappnotification

/**
 * The content of one in-app block; which fields are filled depends on the block type
 * (admin header, image header, text, image, buttons, call to action).
 */
data class PulsateFrontAttr(
    val admin: PulsateFrontAdmin,
    val message: String,
    val text: String,
    val label: String,
    val imageUrl: String,
    val width: Int,
    val height: Int,
    val destination: String,
    val destinationType: String,
    val inAppEvents: List<PulsateFrontAttrEvents>
)
