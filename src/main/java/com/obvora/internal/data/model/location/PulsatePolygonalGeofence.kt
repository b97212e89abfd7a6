/*
 * Holds a polygon geofence whose path points are [lng, lat] pairs and derives its center by
 * averaging them on the unit sphere, plus helpers that render location and path as text.
 */
package com.obvora.internal.data.model.location

import android.location.Location
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Arrays
import kotlin.math.atan2
import kotlin.math.sqrt

data class PulsatePolygonalGeofence(
    val guid: String,
    val location: List<Double>,
    val name: String,
    val path: List<List<Double>>,
    val type: String,
) : PulsateFence() {

    var disposable: Disposable? = null

    // Averages the path points ([lng, lat]) as unit vectors and converts the mean back to latitude/longitude.
    fun getPolygonCenter(): Location {
        var X = 0.0
        var Y = 0.0
        var Z = 0.0

        for (p in path) {
            // Index 1 is latitude and index 0 longitude, so each point needs two entries.
            val lat = p[1] * Math.PI / 180
            val lng = p[0] * Math.PI / 180

            val a = Math.cos(lat) * Math.cos(lng)
            val b = Math.cos(lat) * Math.sin(lng)
            val c = Math.sin(lat)

            X += a
            Y += b
            Z += c
        }

        // With an empty path these divide zero by zero, so the center becomes NaN.
        X /= path.size
        Y /= path.size
        Z /= path.size

        // Example: path [[0,0],[90,0]] averages to (0.5, 0.5, 0), giving longitude 45° and
        // latitude 0.
        val lng = atan2(Y, X)
        val hyp = sqrt(X * X + Y * Y)
        val lat = atan2(Z, hyp)

        val polygonCenter = Location("")
        polygonCenter.latitude = (lat * 180 / Math.PI)
        polygonCenter.longitude = lng * 180 / Math.PI

        return polygonCenter;
    }

    fun locationToString(): String {
        // The one-element array nests brackets, so [1.0, 2.0] prints as Location: [[1.0, 2.0]].
        return "Location: " + Arrays.toString(arrayOf(this.location))
    }

    fun pathToString(): String {
        return "Path: " + Arrays.toString(arrayOf(this.path))
    }
}
