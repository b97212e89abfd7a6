/*
 * Holds the polygon DAO; only code in the same module can construct it.
 */
package com.obvora.internal.data.room.polygon

class PulsatePolygonRepo internal constructor(
    private val mPulsatePolygonDao: PulsatePolygonDao
)
