/*
 * Room entity caching messages JSON, one row per guid and alias pair.
 */
package com.obvora.internal.features.feed.feed.data.room.models

import androidx.room.Entity

@Entity(primaryKeys = ["guid","alias"])
data class PulsateMessagesDBO(
    val guid:String,
    val alias: String,
    val messagesJSON: String
)
