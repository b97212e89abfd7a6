/*
 * An image view that lets the base class handle each touch first, then, on a press, requests focus
 * and notifies downListener. On release it runs the click itself if the view is not clickable.
 * Both press and release return true, while every other action returns false.
 */
package com.banking.settings.accountpreferences.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

internal class DragAccountImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? =null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var downListener: DownListener?=null

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The base result is ignored, and the return value comes from the branch below.
        super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                requestFocus()
                downListener?.onDown()
                // Returning true on down keeps the later events of the gesture coming to this
                // view.
                return true
            }
            MotionEvent.ACTION_UP -> {
                // Perform the click action on release when the view isn't clickable
                if (!isClickable) {
                    super.performClick()
                }
                return true
            }
            else -> {
                // Move and cancel return false even when the base class handled them.
                return false
            }
        }
    }

    interface DownListener {
        fun onDown()
    }
}
