/*
 * One-row alias store: uid defaults to 1, so REPLACE inserts overwrite it.
 */
package com.obvora.internal.data.room.user.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pulsate_user_alias")
data class PulsateCurrentUserDBO(
    @PrimaryKey var uid: Long = 1L,
    var alias: String = ""
)
