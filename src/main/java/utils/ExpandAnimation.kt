package utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/** Grows a view's height from nothing to [targetHeight]; the view keeps wrap_content at the end. */
class ExpandAnimation(private val targetHeight: Int, private val view: View) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        view.layoutParams.height =
            if (interpolatedTime == 1f) android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            else (targetHeight * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
