/*
 * Supplies a Material corner size that returns its fixed value for any bounds.
 */
package app.accounts.ui

import android.graphics.RectF
import com.google.android.material.shape.CornerSize

class LiteralRectFloat(private val value: Float) : CornerSize {
    override fun getCornerSize(bounds: RectF): Float = value
}
