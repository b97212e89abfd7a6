/*
 * An image view whose click sets its selected state from ShowHideListener.isChecked, so the icon
 * reflects what the listener reports. Touches pass through the base handler first. A press takes
 * focus, and a release runs the click when the view is not clickable. Both return true.
 */
package com.banking.settings.accountpreferences.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

internal class ShowHideAccountImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? =null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var listener: ShowHideListener?=null

    override fun performClick(): Boolean {
        super.performClick()
        // A null listener makes the comparison false, so the view is deselected.
        isSelected = listener?.isChecked() == true
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                requestFocus()
                true
            }
            MotionEvent.ACTION_UP -> {
                // Perform the click action on release when the view isn't clickable
                if (!isClickable) {
                    // This calls the overriding performClick, not super, so the selected state is
                    // refreshed on this path too.
                    performClick()
                }
                true
            }
            else -> {
                false
            }
        }
    }

    interface ShowHideListener {
        fun isChecked(): Boolean
    }

}
