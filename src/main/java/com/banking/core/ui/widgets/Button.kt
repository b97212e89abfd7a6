package com.banking.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.TextViewCompat

/** The app's button: it takes no taps while disabled or while its action is loading. */
class Button @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    /** What enable() or disable() last asked for; the end of a loading gives it back. */
    private var wanted = true

    fun enable() {
        wanted = true
        isEnabled = true
    }

    fun disable() {
        wanted = false
        isEnabled = false
    }

    fun showLoading() = setEnabled(false)

    fun hideLoading() = setEnabled(wanted)

    /** Applies the text appearance of the given style resource. */
    fun applyStyle(style: Int) {
        TextViewCompat.setTextAppearance(this, style)
    }
}
