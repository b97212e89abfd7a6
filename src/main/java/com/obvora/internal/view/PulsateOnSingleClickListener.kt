package com.obvora.internal.view

import android.os.SystemClock
import android.view.View

/** SingleClickListener for views. prevents multiple click on the views in short interval of time. */
abstract class PulsateOnSingleClickListener : View.OnClickListener {

    private var lastClickTime: Long = 0

    /**
     * Every click resets the timer, even ignored ones, so taps repeated faster than once per
     * second keep being dropped.
     */
    override fun onClick(v: View) {
        val uptimeMillis = SystemClock.uptimeMillis()
        val lastClickTimeDiff = uptimeMillis - lastClickTime
        lastClickTime = uptimeMillis

        // If little difference between current and last click ignore them
        if (lastClickTimeDiff > MIN_CLICK_INTERVAL) {
            // The tag passed is always an empty string.
            onSingleClick(v, "")
        }
    }

    abstract fun onSingleClick(v: View, tag: String)

    companion object {
        // Measured with uptimeMillis, so deep sleep doesn't count towards the interval.
        private const val MIN_CLICK_INTERVAL = 1000L
    }
}
