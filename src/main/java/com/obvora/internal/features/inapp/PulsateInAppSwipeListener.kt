/*
 * Makes a view draggable sideways by touch, then either snaps it back or slides it fully off
 * screen. ACTION_DOWN records the raw start point. ACTION_MOVE starts a swipe once horizontal
 * travel passes the threshold and clearly outweighs vertical travel, then moves the view.
 * ACTION_UP or ACTION_CANCEL animates the view to rest. Subclasses react by overriding
 * onSwipeEvent, called on each move while swiping, and onDismissEvent, called after the slide-off
 * animation ends.
 */
package com.obvora.internal.features.inapp

import android.animation.Animator
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class PulsateInAppSwipeListener : View.OnTouchListener {
    private var mDownX = 0f
    private var mDownY = 0f
    /**
     * Stays true from the moment the threshold is crossed until a settle animation ends. While it
     * is true, a release is not treated as a click.
     */
    private var mSwiping = false
    /**
     * Subtracting this offset makes the view start moving from zero when the swipe begins, instead
     * of jumping by the threshold distance.
     */
    private var mSwipingSlop = 0
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = event.rawX
                mDownY = event.rawY
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // A released touch that never turned into a swipe is treated as a tap, while a
                // cancel only settles the view.
                if (!mSwiping && event.actionMasked == MotionEvent.ACTION_UP) {
                    v.performClick()
                }
                // A view dragged less than half its width returns to its place. For example, with
                // width 400 and translationX 150, 150 < 200, so it animates back to 0.
                if (abs(v.translationX) < v.width / 2.0f) {
                    v.animate()
                            .translationX(0f)
                            .setDuration(100)
                            .setListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    mSwiping = false
                                    // The listener is cleared so later animations on this view do
                                    // not run this callback again.
                                    v.animate().setListener(null)
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                } else {
                    // The sign of the drag picks the side. For example, translationX -250 with
                    // width 400 slides the view to -400.
                    val destinationX = if (v.translationX < 0) -v.width.toFloat() else v.width.toFloat()
                    v.animate()
                            .translationX(destinationX)
                            .setDuration(100)
                            .setListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    mSwiping = false
                                    // The start point and offset are reset only after a dismissal,
                                    // not after a snap back.
                                    mDownX = 0f
                                    mDownY = 0f
                                    mSwipingSlop = 0
                                    v.animate().setListener(null)
                                    onDismissEvent()
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.rawX - mDownX
                val deltaY = event.rawY - mDownY
                // Horizontal travel must exceed 70 while vertical travel stays under half of it.
                // For example, deltaX 80 with deltaY 30 starts a swipe (30 < 40), but deltaY 50
                // does not.
                if (!mSwiping && abs(deltaX) > SWIPE_MIN_DISTANCE && abs(deltaY) < abs(deltaX) / 2) {
                    mSwiping = true
                    mSwipingSlop = if (deltaX > 0) SWIPE_MIN_DISTANCE else -SWIPE_MIN_DISTANCE
                }
                if (mSwiping) {
                    // Called on every move event once swiping has started, not just once.
                    onSwipeEvent()
                    // With deltaX 80 and an offset of 70, the view is moved by 10.
                    v.translationX = deltaX - mSwipingSlop
                }
                return true
            }
        }
        // Returning true for every event keeps this view receiving the rest of the gesture,
        // including move and up events.
        return true
    }

    open fun onDismissEvent() {}
    open fun onSwipeEvent() {}

    companion object {
        /**
         * Compared with differences of rawX and rawY, so it is measured in raw screen pixels.
         */
        private const val SWIPE_MIN_DISTANCE = 70
    }
}
