/*
 * Supplies a Material corner size that returns the given value regardless of bounds.
 */
package app.accounts.ui

import android.graphics.RectF
import com.google.android.material.shape.CornerSize

class StaticRectFloat(private val value: Float) : CornerSize {
    override fun getCornerSize(bounds: RectF): Float = value
}
