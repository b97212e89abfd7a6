/*
 * Shows the crypto transactions in a ListAdapter, where DiffUtil compares each new list with the
 * old one. Each row is the platform's one-line TextView. Binding picks the sell or buy string for
 * the trade, formats the amount and date into it, and asks the factory for that item's click
 * listener.
 */
package transactionlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.CurrencyFormatter
import com.banking.nydig.R
import com.banking.nydig.network.models.response.CryptoTransactionSide
import com.banking.nydig.network.models.response.CryptoTransactionSummaryModel

/** The crypto transactions list, a row a trade (its side, amount and date); a row's click listener comes from the factory. */
class TransactionAdapter(private val factory: Factory) :
    ListAdapter<CryptoTransactionSummaryModel, TransactionAdapter.ViewHolder>(DIFF) {

    interface Factory {
        fun create(data: CryptoTransactionSummaryModel): View.OnClickListener
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The cast holds because simple_list_item_1's root view is a TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        /**
         * Any side other than SELL gets the buy text.
         */
        val text = if (item.side == CryptoTransactionSide.SELL) R.string.crypto_transaction_sell else R.string.crypto_transaction_buy
        holder.textView.text = holder.textView.context.getString(text, CurrencyFormatter.format(item.amount.toString()), item.date)
        /**
         * Set on each bind so that a recycled row never keeps the previous item's listener.
         */
        holder.textView.setOnClickListener(factory.create(item))
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CryptoTransactionSummaryModel>() {
            // Rows with the same id count as the same item, so that item is updated in place
            // rather than removed and added.
            override fun areItemsTheSame(old: CryptoTransactionSummaryModel, new: CryptoTransactionSummaryModel) =
                old.id == new.id

            // Compares the models with equals; when this is false, DiffUtil rebinds the row.
            override fun areContentsTheSame(old: CryptoTransactionSummaryModel, new: CryptoTransactionSummaryModel) =
                old == new
        }
    }
}
