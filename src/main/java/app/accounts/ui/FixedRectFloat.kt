/*
 * Supplies a Material corner size that ignores the bounds and returns one value.
 */
package app.accounts.ui

import android.graphics.RectF
import com.google.android.material.shape.CornerSize

class FixedRectFloat(private val value: Float) : CornerSize {
    override fun getCornerSize(bounds: RectF): Float = value
}
