/*
 * Shows scheduled transfers in a RecyclerView with sticky headers and swipe handling, and diffs
 * each submitted list by item id and content. The item type drives everything: type 2 rows are
 * headers and ignore swipes, types 0 and 1 use the transfer row layout, and other transfer rows
 * are dimmed and given a remove label. Before each list is diffed, submitList can move a single
 * header to just before the first type 1 row. Clicks, long presses and swipes go to the listener,
 * which is cast to ItemListFragment.
 */
package ui.schedule.transfer

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.ItemListFragment
import com.banking.bankinglibrary.activities.fragment.LandingPageClickListener
import com.banking.bankinglibrary.components.StickyHeaderDecoration
import com.banking.bankinglibrary.model.datacontainer.ScheduleTransferHeader
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsUtils
import com.banking.bankinglibrary.utils.Utils
import items.ListItem
import databinding.AccountListHeaderBinding
import databinding.ItemScheduleTransferBinding
import touch.ItemTouchAdapter
import app.core.AmountAccessibilityUtils
import helpers.TransferSettings
import app.deposit.ui.ThemeColors

/**
 * The listener must also be an ItemListFragment, because swipe, click and long-press handling all
 * cast it to one.
 */
class ScheduleTransferAdapter(val context: Context, val listener: TransferActionListener) :
    ListAdapter<ListItem, RecyclerView.ViewHolder>(DiffCallback), StickyHeaderDecoration.StickyHeaderCallback,
    ItemTouchAdapter {

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Lets the sticky header decoration treat every type 2 row as a header.
     */
    override fun isHeaderPosition(position: Int): Boolean {
        return getItem(position).type == 2
    }

    override fun onItemMove(viewHolder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean {
        return false
    }

    override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {
        if (viewHolder == null) {
            return
        }
        // Header rows cannot be swiped into a selection.
        if (viewHolder.itemViewType == 2) {
            return
        }
        val adapterPosition = viewHolder.layoutPosition
        val item = getItem(adapterPosition)

        // 16 and 32 are ItemTouchHelper.START and ItemTouchHelper.END
        when (direction) {
            // A swipe of 32 only clears the selection, while 16 also selects the item and passes
            // it to updateTransferItem. Any other direction does nothing.
            32 -> (listener as ItemListFragment).setItemSelected(item, false, adapterPosition)
            16 -> {
                val itemListFragment = listener as ItemListFragment
                itemListFragment.setItemSelected(item, true, adapterPosition)
                itemListFragment.updateTransferItem(item)
            }
        }
    }

    /**
     * Returns the item's own type, so onCreateViewHolder and onBindViewHolder branch on the same
     * value.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    /**
     * Changes the caller's list in place before handing it to the diff.
     */
    override fun submitList(list: MutableList<ListItem>?) {
        if (TransferSettings.shouldShowExpiredHeader()) {
            val itemToMove = ScheduleTransferHeader()

            // remove matches by equals, so an element already in the list that equals a fresh
            // header is taken out before the header is placed again.
            list?.remove(itemToMove)

            // Example: types [0, 0, 1, 1] give insertPos 2, so the header lands before the first
            // type 1 row. With no type 1 row, or with a null list, insertPos is -1 and no header
            // is added.
            val insertPos = list?.indexOfFirst { it.type == 1 } ?: -1

            if (insertPos != -1) {
                list?.add(insertPos, itemToMove)
            }
        }

        super.submitList(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TransferViewHolder) {
            val binding = holder.binding
            val transferItem = getItem(position)
            val viewType = getItemViewType(position)
            val listener = listener
            val context = context

            binding.date.text = transferItem.transferDate
            // TextUtils.isEmpty also accepts null, so a null or empty source account falls back to
            // the unknown-account string.
            val fromAccountName = if (TextUtils.isEmpty(transferItem.fromAccount))
                Utils.getString(R.string.unknown_account) else transferItem.fromAccount
            // A recipient id takes precedence over toAccount. Its nickname is looked up, and if
            // the lookup gives null the unknown-account string is shown even when toAccount is
            // set.
            val recipientName = if (transferItem.recipientId != null) {
                val name = IntraFIRecipientsUtils.getRecipientNickName(transferItem.recipientId)

                if (name != null) name else Utils.getString(R.string.unknown_account)
            } else {
                if (TextUtils.isEmpty(transferItem.toAccount))
                    Utils.getString(R.string.unknown_account) else transferItem.toAccount
            }

            binding.fromAccount.text = Utils.getString(R.string.srt_from_account, fromAccountName)
            binding.toAccount.text = Utils.getString(R.string.srt_to_account, recipientName)
            binding.amount.text = transferItem.amount

            // Memo and frequency rows are hidden when their text is null or empty and shown
            // otherwise, so a recycled view does not keep the previous row's visibility.
            if (!TextUtils.isEmpty(transferItem.memoText)) {
                binding.memo.visibility = View.VISIBLE
                binding.memo.text = transferItem.memoText
            } else {
                binding.memo.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(transferItem.frequencyText)) {
                binding.frequency.visibility = View.VISIBLE
                binding.frequency.text = transferItem.frequencyText
            } else {
                binding.frequency.visibility = View.GONE
            }

            // Type 0 rows are drawn at full opacity; other transfer rows dim the list container
            // and label the remove button.
            if (viewType == 0) {
                binding.itemLayout.alpha = 1f
            } else {
                binding.listContainer.alpha = 0.87f
                binding.removeButtonText.text = Utils.getString(R.string.srt_remove_row)
            }

            // The remove button and the row get fresh listeners bound to this item on every bind,
            // so recycled views act on the item they now show.
            binding.removeButton.setOnClickListener(
                LandingPageClickListener(
                    2, listener, transferItem))

            // The item's isShowingRemove flag alone decides whether the remove button is visible.
            if (transferItem.isShowingRemove) {
                binding.removeButton.visibility = View.VISIBLE
            } else {
                binding.removeButton.visibility = View.GONE
            }

            binding.root.setOnClickListener(TransferItemClickListener(
                0, listener, transferItem))

            // The long-press listener is attached only when accessibility is on. Otherwise any
            // long-press listener left on a recycled view is cleared.
            if (AmountAccessibilityUtils.isAccessibilityEnabled(context.applicationContext)) {
                // Long press
                binding.root.setOnLongClickListener(
                    TransferItemLongClickListener(listener, transferItem))
            } else {
                binding.root.setOnLongClickListener(null)
            }
        } else if (holder is HeaderViewHolder) {
            val binding = holder.binding

            // Every header row shows the same expired sub-header text on the theme's header
            // colour.
            binding.accountInfoHeader.text = Utils.getString(R.string.scheduled_transfer_expired_sub_header)
            binding.accountInfoHeader.setBackgroundColor(ThemeColors.getHeaderColor())
        }
    }

    /**
     * Any view type other than 0 or 1 gets the header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0, 1 ->
                TransferViewHolder(
                    ItemScheduleTransferBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            else ->
                HeaderViewHolder(
                    AccountListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    class TransferViewHolder(val binding: ItemScheduleTransferBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }
    }

    class HeaderViewHolder(val binding: AccountListHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Matching rows by id lets DiffUtil rebind an item whose fields changed in place, instead of
     * removing it and inserting it again.
     */
    object DiffCallback : DiffUtil.ItemCallback<ListItem>() {
        // Compares the whole items.
        override fun areContentsTheSame(ListItem: ListItem, other: ListItem): Boolean {
            return ListItem == other
        }

        // Compares the item ids.
        override fun areItemsTheSame(ListItem: ListItem, other: ListItem): Boolean {
            return ListItem.id == other.id
        }
    }
}
