/*
 * Shows a flat list of FAQView entries as section headers and expandable question and answer rows.
 * It reports header positions to StickyHeaderDecoration. getItemViewType maps each entry to a
 * FAQViewType value, and onCreateViewHolder inflates the matching layout for onBindViewHolder to
 * fill. Expansion state lives on each FAQView.Item, so a tap flips it and the rebind redraws the
 * row. Answers may carry placeholder tokens that are swapped for a string resource or the
 * configured phone number.
 */
package com.banking.bankinglibrary.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.components.StickyHeaderDecoration
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration

class FAQAdapter(private val faqs: List<FAQView>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickyHeaderDecoration.StickyHeaderCallback {

    /**
     * Computed once per adapter. It is null when no phone number is configured, and otherwise gets
     * a "+1 " prefix, so 5550100 becomes "+1 5550100".
     */
    private val phoneText = androidx.activity.n_2.p(FISpecificConfiguration::class.java).phone.phoneNumber?.let { "+1 $it" }

    override fun isHeaderPosition(position: Int): Boolean {
        return faqs[position] is FAQView.Header
    }

    override fun getItemCount(): Int {
        return faqs.size
    }

    /**
     * Every entry that is not a Header is given the FAQ type and is later bound as an Item.
     */
    override fun getItemViewType(position: Int): Int {
        return if (faqs[position] is FAQView.Header) {
            FAQViewType.HEADER.value
        } else {
            FAQViewType.FAQ.value
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val header = faqs[position] as FAQView.Header
            holder.headerText.text = header.title
        } else if (holder is ItemViewHolder) {
            val item = faqs[position] as FAQView.Item
            // Both texts are parsed as legacy-mode HTML before any placeholder replacement.
            holder.questionText.text = Html.fromHtml(item.question, Html.FROM_HTML_MODE_LEGACY)
            holder.answerText.text = Html.fromHtml(item.answer, Html.FROM_HTML_MODE_LEGACY)
            holder.answerLayout.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
            // Binding sets the arrow's rotation directly, with no animation: 180 degrees when
            // expanded, 0 when collapsed.
            holder.arrowIcon.rotation = if (item.isExpanded) 180f else 0f
            // Only one token is handled per answer, because of the else branch. An answer
            // containing EXPIRY_TIME never has FI_PHONE_NUMBER replaced. The replacement works on
            // toString, so any styling from the parsed HTML is dropped.
            if (holder.answerText.text.contains("EXPIRY_TIME")){
            holder.answerText.text = holder.answerText.text.toString().replace("EXPIRY_TIME",holder.answerText.context.getString(R.string.mobile_cash_faq_max_time_visa))
            }else if(holder.answerText.text.contains("FI_PHONE_NUMBER")){
                // Without a phone number, the whole answer is replaced by the fallback string, not
                // only the token.
                if(phoneText!=null)
            holder.answerText.text = holder.answerText.text.toString().replace("FI_PHONE_NUMBER",phoneText)
                else
            holder.answerText.text = holder.answerText.context.getString(R.string.mobile_cash_faq_null_phone)
            }
            // The position is read at click time because this row may have moved since it was
            // bound.
            holder.itemView.setOnClickListener {
                item.isExpanded = !item.isExpanded
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FAQViewType.HEADER.value) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_mobile_cash_faq_header, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_mobile_cash_faq, parent, false)
            ItemViewHolder(view)
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headerText: com.banking.bankinglibrary.tab.components.TextView = itemView.findViewById(R.id.mobileCashFAQTxtHeader)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val questionText: com.banking.bankinglibrary.tab.components.TextView = itemView.findViewById(R.id.mobileCashFAQTxtQuestion)
        val answerText: android.widget.TextView = itemView.findViewById(R.id.mobileCashFAQTxtAnswer)
        val arrowIcon: ImageView = itemView.findViewById(R.id.mobileCashFAQImgArrow)
        val answerLayout: ConstraintLayout = itemView.findViewById(R.id.mobileCashFAQLayoutAnswer)
    }

    companion object {
        @JvmStatic
        fun rotateArrow(view: ImageView, expanded: Boolean) {
            if (expanded) {
                view.animate().rotation(180f).start()
            } else {
                view.animate().rotation(0f).start()
            }
        }
    }
}
