package transactionlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.banking.nydig.network.models.response.CryptoTransactionSummaryModel

/** The crypto transactions list; a row's click listener comes from the factory. */
class TransactionAdapter(private val factory: Factory) :
    ListAdapter<CryptoTransactionSummaryModel, TransactionAdapter.ViewHolder>(DIFF) {

    interface Factory {
        fun create(data: CryptoTransactionSummaryModel): View.OnClickListener
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.textView.text = item.id
        holder.textView.setOnClickListener(factory.create(item))
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CryptoTransactionSummaryModel>() {
            override fun areItemsTheSame(old: CryptoTransactionSummaryModel, new: CryptoTransactionSummaryModel) =
                old.id == new.id

            override fun areContentsTheSame(old: CryptoTransactionSummaryModel, new: CryptoTransactionSummaryModel) =
                old == new
        }
    }
}
