/*
 * Room row for one user action; the DAO looks it up by guid, action and type.
 */
package com.obvora.internal.data.room.user.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null uid makes Room generate the key.
 */
@Entity(tableName = "pulsate_user_actions")
data class PulsateUserActionDBO(
    @PrimaryKey(autoGenerate = true) var uid: Long? = null,
    var guid: String = "",
    var action: String = "",
    var type: String = "",
    var occurredAtList: MutableList<String> = mutableListOf()
)
