/*
 * Plain value holder for one card impression: guid, action, type and occurrence timestamp string.
 */
package com.obvora.internal.data.model

data class PulsateCardImpression(
    val guid: String,
    val action: String,
    val type: String,
    val occurred_at: String
)
