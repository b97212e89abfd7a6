/*
 * A floating action button that stays hidden while disabled: setButtonEnabled records the state,
 * and the setAlpha and setVisibility overrides consult it. Any later attempt to show the button is
 * turned into alpha 0 and GONE until it is enabled again.
 */
package com.obvora.internal.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.floatingactionbutton.FloatingActionButton

/** FloatingActionButton implementation that doesn't render when disabled */
class PulsateFloatingActionButton : FloatingActionButton {
    private var isFABEnabled = true

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr
    )

    override fun setAlpha(alpha: Float) {
        super.setAlpha(
            if (!isFABEnabled) 0f
            else alpha
        )
    }

    fun setButtonEnabled(enabled: Boolean) {
        // The flag is set before the calls below, so they pass through the overrides with the new
        // state.
        isFABEnabled = enabled
        if (!enabled) {
            alpha = 0f
            visibility = GONE
        } else {
            visibility = VISIBLE
            alpha = 1f
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(
            if (!isFABEnabled) GONE
            else visibility
        )
    }
}
