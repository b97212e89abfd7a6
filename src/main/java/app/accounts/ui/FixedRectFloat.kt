package app.accounts.ui

import android.graphics.RectF
import geometry.RectFloatProvider

/**
 * The bounds are ignored, so every measurement yields the constructor value.
 */
class FixedRectFloat(private val value: Float) : RectFloatProvider {
    override fun measure(bounds: RectF): Float = value
}
