package com.banking.accounts.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom RecyclerView whose content cannot be touched.
 */
class UntouchableInnerRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Returning false drops every touch, so this list neither scrolls nor takes clicks and the
     * event goes on to the parent.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Takes every touch before the children see it, so items inside cannot be clicked.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return true
    }

}
