package app.accounts.ui

import android.graphics.RectF
import geometry.RectFloatProvider

/**
 * The given bounds have no effect; measure always returns the stored value.
 */
class LiteralRectFloat(private val value: Float) : RectFloatProvider {
    override fun measure(bounds: RectF): Float = value
}
