/*
 * Room access layer for the feed cache: inbox and messages are kept as raw JSON strings, scoped by
 * user alias, and written with replace-on-conflict so later writes overwrite earlier ones.
 */
package com.obvora.internal.features.feed.feed.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO

@Dao
interface PulsateFeedDao {

    /**
     * A second inbox for an alias already stored replaces the old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInbox(pulsateInboxDBO: PulsateInboxDBO)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessages(pulsateMessagesDBO: PulsateMessagesDBO)

    @Query("SELECT * FROM PulsateInboxDBO where alias=:alias")
    suspend fun getInboxForAlias(alias: String): PulsateInboxDBO?

    @Query("SELECT * FROM PulsateMessagesDBO where guid=:guid and alias=:alias")
    suspend fun getMessages(guid: String, alias: String): PulsateMessagesDBO?
}
