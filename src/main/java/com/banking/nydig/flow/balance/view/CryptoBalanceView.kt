package com.banking.nydig.flow.balance.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.n_2
import com.banking.bankinglibrary.activities.fragment.ClickDispatcher
import app.ui.viewbinding.CryptoBalanceBinding
import j6.CryptoBalanceListener

class CryptoBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val viewBinding = CryptoBalanceBinding.inflate(LayoutInflater.from(context), this)
    internal lateinit var controllerListener: CryptoBalanceListener

    /**
     * Sets the loading to the UI
     */
    fun setLoading(isLoading: Boolean) {
        // Loading hides both balance texts with GONE, so they take no layout space until loading
        // ends.
        viewBinding.apply {
            if (isLoading) {
                usdBalanceText.visibility = View.GONE
                bitcoinBalanceText.visibility = View.GONE
            } else {
                bitcoinBalanceText.visibility = View.VISIBLE
                usdBalanceText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns the root for the view.
     */
    override fun getRootView(): View = viewBinding.rootView

    /**
     * Sets up the widget.
     */
    fun setUpWidget() {
        // When n_2.p is null the title keeps its layout text.
        n_2.p?.apply {
            viewBinding.portfolioBalanceTitle.text = balanceHeadingText
        }
    }

    /**
     * Stores the listener and sets up the click handling.
     */
    fun setupView(listener: CryptoBalanceListener) {
        this.controllerListener = listener
        // Clicks on the info icon go through ClickDispatcher with code 6; the listener stored
        // above must be set before that click happens.
        viewBinding.infoIcon.setOnClickListener(ClickDispatcher(this, 6))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
