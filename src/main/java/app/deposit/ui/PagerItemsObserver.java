package app.deposit.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.alvetec.rdcframework.model.DepositItem;

import deposit.DepositItemDiffCallback;

import java.util.List;

/**
 * Keeps the pages in step with the item list; a null list is ignored.
 */
public final class PagerItemsObserver implements Observer<List<DepositItem>> {
    public final DepositPagerHolder holder;

    public PagerItemsObserver(DepositPagerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(List<DepositItem> items) {
        if (items == null) {
            return;
        }
        List<DepositItem> old = holder.items;
        holder.items = items;
        if (old == null) {
            holder.adapter.notifyDataSetChanged();
        } else {
            DiffUtil.calculateDiff(new DepositItemDiffCallback(old, items)).dispatchUpdatesTo(holder.adapter);
        }
        // A removed last page leaves the selection past the list; the page now last is selected.
        if (!items.isEmpty() && holder.viewModel.getSelectedIndex().getValue() >= items.size()) {
            holder.viewModel.setSelectedIndex(items.size() - 1);
        }
    }
}
