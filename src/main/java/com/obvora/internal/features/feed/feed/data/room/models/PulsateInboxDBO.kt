/*
 * Room entity caching one inbox JSON string per alias, its primary key.
 */
package com.obvora.internal.features.feed.feed.data.room.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PulsateInboxDBO(
    @PrimaryKey(autoGenerate = false)
    val alias: String,
    val inboxJSON: String
)
