package app.accounts.ui

import android.graphics.RectF
import geometry.RectFloatProvider

/**
 * Returns the same value for any bounds; the rectangle is never read.
 */
class ConstantRectFloat(private val value: Float) : RectFloatProvider {
    override fun measure(bounds: RectF): Float = value
}
