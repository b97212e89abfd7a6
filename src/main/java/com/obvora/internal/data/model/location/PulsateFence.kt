package com.obvora.internal.data.model.location

/**
 * Common supertype of the circular and the polygonal geofence.
 */
abstract class PulsateFence
