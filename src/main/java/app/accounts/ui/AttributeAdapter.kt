/*
 * Shows an account card's attributes as a nested list with two kinds of row. getItemViewType picks
 * the message row for attributes whose error text is non-empty and the key-value row for all
 * others. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it based on
 * the holder's class. Key-value rows format currency values and style the first row differently.
 */
package app.accounts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.banking.R
import com.banking.accounts.models.HorizontalKeyValueModel
import com.banking.accounts.ui.HorizontalKeyValueTextView
import com.banking.core.models.response.AccountsResponseModel
import com.banking.core.ui.widgets.IconMessageView
import androidx.core.content.ContextCompat
import app.core.CurrencyFormatter

class AttributeAdapter(val attributes: List<AccountsResponseModel.AccountFeatureCardModel.AttributeModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = attributes.size

    override fun getItemViewType(position: Int): Int {
        val attribute = attributes[position]
        // Example: a null error or empty error text gives KEY_VALUE_VIEW_TYPE (1). Any non-empty
        // error gives MESSAGE_VIEW_TYPE (2), and the attribute's value is then not shown.
        val isError = attribute.error?.getSupportedLocale().isNullOrEmpty().not()
        return if (isError) MESSAGE_VIEW_TYPE else KEY_VALUE_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attribute = attributes[position]
        if (holder is MessageViewHolder) {
            val errorText = attribute.error?.getSupportedLocale()
            val messageView = holder.messageView
            val binding = messageView.binding
            binding.icon.setBackgroundResource(R.drawable.error_icon)
            // Message rows are only created for non-empty errors, so the text is normally set. A
            // null here would leave the recycled view's previous text in place.
            if (errorText != null) {
                binding.message.text = errorText
            }
            val color = ContextCompat.getColor(messageView.context, R.color.error_icon_message_view_background)
            binding.card.setCardBackgroundColor(color)
        } else if (holder is KeyValueViewHolder) {
            // Only isCurrency == true formats through CurrencyFormatter; false or null keeps the
            // raw value. A null value becomes an empty string in either case.
            val value =
                if (attribute.isCurrency == true) CurrencyFormatter.format(attribute.value ?: "")
                else (attribute.value ?: "")
            // Only the row at position 0 uses PARAGRAPHLEVEL4, and every later row uses
            // PARAGRAPHLEVEL1. The chosen style is applied to both the key and the value text.
            val textStyle =
                when (position) {
                    0 -> HorizontalKeyValueModel.TextStyle.PARAGRAPHLEVEL4
                    else -> HorizontalKeyValueModel.TextStyle.PARAGRAPHLEVEL1
                }
            // The key is the locale label followed directly by regdNotation, with no separator.
            val key = "${attribute.label?.getSupportedLocale()}${attribute.regdNotation}"
            val binding = holder.keyValueView.binding
            binding.keyText.setTextAppearance(textStyle.styleResourceId)
            binding.valueText.setTextAppearance(textStyle.styleResourceId)
            HorizontalKeyValueTextView.setTextOrHide(binding.keyText, key)
            HorizontalKeyValueTextView.setTextOrHide(binding.valueText, value)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == MESSAGE_VIEW_TYPE)
            MessageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.account_error_view, parent, false) as IconMessageView,
            )
        else
            KeyValueViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.account_attributes_layout, parent, false) as HorizontalKeyValueTextView,
            )

    class KeyValueViewHolder(val keyValueView: HorizontalKeyValueTextView) : RecyclerView.ViewHolder(keyValueView)
    class MessageViewHolder(val messageView: IconMessageView) : RecyclerView.ViewHolder(messageView)

    private companion object {
        // The two constants only need to differ, because onCreateViewHolder treats any type other
        // than MESSAGE_VIEW_TYPE as key-value.
        const val KEY_VALUE_VIEW_TYPE = 1
        const val MESSAGE_VIEW_TYPE = 2
    }
}
