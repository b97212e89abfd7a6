/*
 * Wraps a single string value with data-class equality and copy support.
 */
package com.obvora.internal.data.model.session.inappnotification

data class PulsateFrontAttrEvents(
        val value: String
)
