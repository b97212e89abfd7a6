package app.accounts.ui

import android.graphics.RectF
import geometry.RectFloatProvider

/**
 * The result never depends on the rectangle passed in; value is returned.
 */
class StaticRectFloat(private val value: Float) : RectFloatProvider {
    override fun measure(bounds: RectF): Float = value
}
