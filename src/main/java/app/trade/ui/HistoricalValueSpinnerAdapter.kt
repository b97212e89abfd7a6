/*
 * Spinner adapter that shows five lookback labels from a trading widget model and returns the
 * matching lookback enum constant as each item. Each row is inflated once and then reused through
 * a holder kept in the view's tag.
 */
package app.trade.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.banking.nydig.R
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.network.commands.GetCryptoHistoricalDataCommand

class HistoricalValueSpinnerAdapter(context: Context,
                                    model: TradingWidgetModel) : BaseAdapter() {

    val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    val labels = mutableListOf<String>()

    /**
     * Insertion order fixes positions 0 to 4, running from one day to five years, and getItem
     * depends on the same positions.
     */
    init {
        labels.add(model.variationOptionOneDayText.toString())
        labels.add(model.variationOptionOneWeekText.toString())
        labels.add(model.variationOptionOneMonthText.toString())
        labels.add(model.variationOptionOneYearText.toString())
        labels.add(model.variationOptionFiveYearsText.toString())
    }

    override fun getCount() : Int {
        return labels.size
    }

    /**
     * Position n returns the nth declared enum constant, so the enum's declaration order must
     * match the label order. A position beyond the enum's length throws.
     */
    override fun getItem(position: Int) : Any {
        return GetCryptoHistoricalDataCommand.CryptoHistoricalDataLookbackEnum.values()[position]
    }

    override fun getItemId(position: Int) : Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?) : View {
        lateinit var view: View
        lateinit var vh: ItemHolder

        // let returns Unit after the assignments, so r is null only when there is no view to
        // recycle, which leads to the inflate branch. Both lateinit locals are assigned on either
        // path before they are used.
        val r = convertView?.let {
            view = it
            vh = it.tag as ItemHolder
        }

        if (r == null) {
            view = inflater.inflate(
                R.layout.item_historical_value_spinner,
                parent,
                false)
            // Keeping the holder in the tag means recycled rows skip findViewById.
            vh = ItemHolder(view)
            view.tag = vh
        }

        vh.valueText.text = labels[position]

        return view
    }

    class ItemHolder(row: View) {
        val valueText: TextView = row.findViewById(R.id.spinner_historical_value_text)
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
