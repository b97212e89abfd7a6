/*
 * A FrameLayout that inflates the empty-state layout and, when setup is called, tints its image
 * with the theme's primary colour.
 */
package com.banking.settings.accountpreferences.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.deposit.ui.ThemeColors
import databinding.NoAccountsViewBinding

class NoAccountsView: FrameLayout {

    val binding = NoAccountsViewBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) :  super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setup(){
        // The tint is applied only when setup runs, so it does not track later theme changes.
        binding.imageView.setColorFilter(ThemeColors.primary())
    }
}
