/*
 * Room entity for one location sample with its accuracy and time. uid starts null with
 * autoGenerate, so Room assigns the key on insert. logDate defaults to the formatted date at
 * construction, not to timeMillis.
 */
package com.obvora.internal.data.room.location.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obvora.internal.util.PulsateUtils

@Entity
data class PulsateLocationHistoryDBO
(
        val latitude: Double,
        val longitude: Double,
        val accuracy: Float,
        val timeMillis: Long,
        val logDate: String? = PulsateUtils.getDate(System.currentTimeMillis()),
        @PrimaryKey(autoGenerate = true)
        var uid: Long? = null
)
