/*
 * Supplies a Material corner size that stays the same whatever bounds are passed.
 */
package app.accounts.ui

import android.graphics.RectF
import com.google.android.material.shape.CornerSize

class ConstantRectFloat(private val value: Float) : CornerSize {
    override fun getCornerSize(bounds: RectF): Float = value
}
