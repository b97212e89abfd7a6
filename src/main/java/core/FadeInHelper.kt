package core

import android.view.View

/** Fades a view in from the given alpha to fully opaque. */
object FadeInHelper {
    @JvmStatic
    fun fadeIn(view: View, durationMs: Long, fromAlpha: Float) {
        view.alpha = fromAlpha
        view.animate().alpha(1f).setDuration(durationMs).start()
    }
}
