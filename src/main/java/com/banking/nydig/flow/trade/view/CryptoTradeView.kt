/*
 * Hosts a two-tab trade pager and opens links reported back from it. setUpView stores the widget
 * model and controller callbacks, and setUpViewPager then builds the adapter from the given
 * fragment constructors and titles the tabs. setUpView should run first so that the second tab
 * title comes from the model. Actions arriving through handleAction open either as a tel: intent
 * or in the in-app web view.
 */
package com.banking.nydig.flow.trade.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ui.viewbinding.CryptoTradePagerBinding
import com.banking.bankinglibrary.activities.fragment.TabTitleConfigurator
import com.banking.nydig.R
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.flow.webview.controller.NydigWebViewController
import com.google.android.material.tabs.TabLayoutMediator
import logging.AppLogger
import actions.ActionCallback
import adapters.TradePagerAdapter
import tradeui.CryptoTradeConfirmListener
import listeners.TradeControllerCallbacks

class CryptoTradeView: LinearLayout, CryptoTradeConfirmListener {

    /**
     * Inflated into this layout during construction, so the pager and tab views exist before
     * either setup call.
     */
    private val binding = CryptoTradePagerBinding.inflate(LayoutInflater.from(context), this)

    private var tradingWidgetModel: TradingWidgetModel? = null

    /**
     * Set only by setUpView; because it is lateinit, reading it earlier throws.
     */
    lateinit var controllerListener: TradeControllerCallbacks

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setUpView(tradingWidgetModel: TradingWidgetModel, controllerListener: TradeControllerCallbacks) {
        this.tradingWidgetModel = tradingWidgetModel
        this.controllerListener = controllerListener
    }

    fun setUpViewPager(activity: AppCompatActivity, fragmentConstructors: List<ActionCallback<out Fragment>>) {
        // Tab titles go by position: index 0 is the trade tab, and index 1 is the transactions tab
        // headed by the model's text.
        val tabsArray = arrayOf(
            context.getString(R.string.trade_label),
            tradingWidgetModel?.transactionsHeadingText.toString()
        )

        binding.viewPager.adapter = TradePagerAdapter(activity, fragmentConstructors)
        TabLayoutMediator(binding.tabLayout, binding.viewPager, TabTitleConfigurator(tabsArray.toMutableList() as ArrayList<String>, 4)).attach()
    }

    override fun handleAction(action: String) {
        try {
            // The prefix check is case-sensitive, so any other action, including a differently
            // cased scheme, is passed to the web view as its URL extra.
            if(action.startsWith("tel:")) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action)))
            } else {
                val urlIntent = Intent(context, NydigWebViewController::class.java)
                urlIntent.putExtra("URL", action)
                context.startActivity(urlIntent)
            }
        } catch (e: Exception) {
            // If either activity fails to start, the error is logged and swallowed, and the screen
            // stays as it was.
            AppLogger.error(e, "There was an error parsing hyperlinks. Action is not an URL")
        }
    }

}
