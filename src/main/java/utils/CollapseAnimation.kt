/*
 * Shrinks the view's height step by step as the animation runs.
 */
package utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/** Shrinks a view from [initialHeight] to nothing and then hides it. */
class CollapseAnimation(private val initialHeight: Int, private val view: View) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // At the end the view is hidden, not set to height 0; its layout height keeps the last
        // value set.
        if (interpolatedTime == 1f) {
            view.visibility = View.GONE
        } else {
            // For example, initialHeight 200 at interpolatedTime 0.25 gives a height of 200 - 50 =
            // 150.
            view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
            view.requestLayout()
        }
    }

    override fun willChangeBounds(): Boolean = true
}
