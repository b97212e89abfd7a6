/*
 * Inflates the trade dashboard layout into this view and wires it to a
 * CryptoTradeDashboardListener, which gets the buy, sell, price-info, refresh and period events.
 * setupViewListener has to run before any period can be selected, because the spinner callback
 * reads the lateinit controllerListener. setUpWidget fills the texts and the period list from the
 * trade widget model, and showPrice renders each loaded price history. The spinner position maps
 * straight onto CryptoHistoricalDataLookbackEnum by index.
 */
package com.banking.nydig.flow.tradedashboard.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.s_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.garvaza.CryptoTradeDashboardListener
import app.ui.viewbinding.CryptoTradeDashboardBinding
import com.banking.bankinglibrary.activities.fragment.ActionClickDispatcher
import com.banking.bankinglibrary.activities.fragment.ClickDispatcher
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand.CryptoHistoricalDataLookbackEnum
import com.banking.nydig.network.models.response.trading.CryptoHistoricalDataResponseModel
import java.util.Locale

/**
 * The trade dashboard: the bitcoin price with its change over the chosen period, the buy and sell
 * buttons and the disclaimers.
 */
class CryptoTradeDashboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_CODE
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Created during construction, so every bound view exists before any setup method runs.
     */
    val dashboardBinding = CryptoTradeDashboardBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Assigned only by setupViewListener; reading it earlier, as the spinner callback does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controllerListener: CryptoTradeDashboardListener

    fun setupViewListener(listener: CryptoTradeDashboardListener) {
        controllerListener = listener
        dashboardBinding.buyButton.setOnClickListener(ClickDispatcher(this, 8))
        dashboardBinding.sellButton.setOnClickListener(ActionClickDispatcher(this, 10))
        dashboardBinding.bitcoinPriceInfoIcon.setOnClickListener { listener.showPriceInfoDialog() }
        dashboardBinding.refreshPriceButton.setOnClickListener { listener.fetchHistoricalData() }
    }

    /** Texts from the trade widget; the period list follows the look-back options in order. */
    fun setUpWidget(model: TradingWidgetModel?) {
        // A null model leaves the current texts and period list untouched.
        model ?: return
        dashboardBinding.bitcoinTradeTitle.text = model.priceHeadingText ?: ""
        dashboardBinding.balanceDisclaimerText.text = model.balanceDisclaimer ?: ""
        dashboardBinding.fiDisclaimerText.text = model.fiDisclaimer ?: ""
        dashboardBinding.buyButton.text = model.buyBitcoinPanelHeadingText ?: ""
        dashboardBinding.sellButton.text = model.sellBitcoinPanelHeadingText ?: ""
        // Null texts become empty strings so the list keeps five entries. Their order matters
        // because onItemSelected indexes CryptoHistoricalDataLookbackEnum.values() by position:
        // position 2 (the one-month text) picks the enum's third constant. The enum therefore
        // needs at least five constants in this order.
        val periods = listOf(
            model.variationOptionOneDayText, model.variationOptionOneWeekText, model.variationOptionOneMonthText,
            model.variationOptionOneYearText, model.variationOptionFiveYearsText
        ).map { it ?: "" }
        dashboardBinding.historyList.adapter =
            ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, periods)
        // A Spinner also reports its initial selection, so position 0 can reach the listener
        // without a tap.
        dashboardBinding.historyList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
                controllerListener.onLookbackSelected(CryptoHistoricalDataLookbackEnum.values()[position])

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /** The current price and its change in percent over the chosen period. */
    fun showPrice(model: CryptoHistoricalDataResponseModel) {
        // A loaded price replaces any warning and makes the period picker and the change views
        // visible.
        dashboardBinding.warningMessageView.visibility = View.GONE
        dashboardBinding.historyList.visibility = View.VISIBLE
        dashboardBinding.bitcoinPriceText.text = s_2.T(model.currentPrice.toString())
        // Locale.US keeps the decimal point a dot, and %% prints a literal percent sign; for
        // example, -3.456 becomes "-3.46%".
        dashboardBinding.priceVariationText.text =
            String.format(Locale.US, "%.2f%%", model.variationPercentage)
        dashboardBinding.priceVariationText.visibility = View.VISIBLE
        dashboardBinding.priceVariationSign.visibility = View.VISIBLE
        // The sign points down for a fall.
        dashboardBinding.priceVariationSign.rotation = if (model.variationPercentage < 0) 180f else 0f
    }

    companion object {
        /**
         * Zero as defStyleAttr means no default style attribute is looked up.
         */
        const val DEFAULT_CODE = 0
    }
}
