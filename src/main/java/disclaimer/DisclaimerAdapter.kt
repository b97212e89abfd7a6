/*
 * Shows each disclaimer string as one row of the platform's one-line list item. It passes each
 * row's TextView, with the trade-confirm listener, to setupLinks.
 */
package disclaimer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tradeui.CryptoTradeConfirmListener
import tradeui.setupLinks

/** Disclaimer texts shown below a list; their links go to the listener. */
class DisclaimerAdapter(
    private val disclaimers: List<String>,
    private val listener: CryptoTradeConfirmListener
) : RecyclerView.Adapter<DisclaimerAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun getItemCount(): Int = disclaimers.size

    /**
     * The layout's root view is itself a TextView, which the cast relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = disclaimers[position]
        // Runs on every bind after the text is set, so a recycled row is set up again for its new
        // text.
        holder.textView.setupLinks(listener)
    }
}
