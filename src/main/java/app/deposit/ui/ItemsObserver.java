/*
 * Feeds each new deposit item list into a ScrubberViewHolder's adapter, then reapplies the view
 * model's selected index. The first list triggers a full refresh, and later lists are diffed
 * against the previous one with DepositItemDiffCallback. Null lists are ignored.
 */
package app.deposit.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.alvetec.rdcframework.model.DepositItem;

import deposit.DepositItemDiffCallback;

import java.util.List;

public final class ItemsObserver implements Observer<List<DepositItem>> {
    public final ScrubberViewHolder owner;

    public ItemsObserver(ScrubberViewHolder holder) {
        owner = holder;
    }

    @Override
    public final void onChanged(List<DepositItem> items) {
        if (items != null) {
            final List<DepositItem> old = owner.items;
            if (old == null) {
                owner.items = items;
                owner.adapter.notifyDataSetChanged();
            } else {
                // The new list is stored before the updates are dispatched, so any rebind they
                // cause reads the new items.
                owner.items = items;
                DiffUtil.calculateDiff(new DepositItemDiffCallback(old, items)).dispatchUpdatesTo(owner.adapter);
            }
            owner.adapter.selectItem(owner.adapter, owner.viewModel.getSelectedIndex().getValue());
        }
    }
}
