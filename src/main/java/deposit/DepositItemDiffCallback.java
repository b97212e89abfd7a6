/*
 * Lets DiffUtil work out moves, inserts and changes between two lists of DepositItem. It matches
 * items by timestamp and then compares the fields they show.
 */
package deposit;

import androidx.recyclerview.widget.DiffUtil;

import com.alvetec.rdcframework.model.DepositItem;

import java.util.List;

/** Compares the old and new deposit item lists. */
public final class DepositItemDiffCallback extends DiffUtil.Callback {

    public final List oldItems;
    public final List newItems;

    public DepositItemDiffCallback(List oldItems, List newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    /**
     * Two entries are the same item when their timestamps match. Both lists must hold only
     * DepositItem, or the cast throws.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ((DepositItem)oldItems.get(oldItemPosition)).timestamp ==
                ((DepositItem)newItems.get(newItemPosition)).timestamp;
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted. memo, note and both
     * message fields are compared with equals on the new item, so they must be non-null there.
     * Amounts use exact double equality.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DepositItem newItem = (DepositItem)newItems.get(newItemPosition);
        DepositItem oldItem = (DepositItem)oldItems.get(oldItemPosition);
        return (
            newItem.timestamp == oldItem.timestamp &&
            newItem.amount == oldItem.amount &&
            newItem.memo.equals(oldItem.memo) &&
            newItem.note.equals(oldItem.note) &&
            newItem.height == oldItem.height &&
            newItem.width == oldItem.width &&
            newItem.scanHeight == oldItem.scanHeight &&
            newItem.scanWidth == oldItem.scanWidth &&
            newItem.frontMessages.equals(oldItem.frontMessages) &&
            newItem.backMessages.equals(oldItem.backMessages)
        );
    }
}
