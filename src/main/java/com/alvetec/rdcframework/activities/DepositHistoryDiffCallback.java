package com.alvetec.rdcframework.activities;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import deposit.ItemDraft;

import java.util.List;

/**
 * A subclass of {@link DiffUtil.Callback} specialized
 * for identifying the difference between old deposit history items and new ones.
 */
public final class DepositHistoryDiffCallback extends DiffUtil.Callback {
    /**
     * The old list is read live from adapter.items, so the adapter must not swap its items until
     * the diff has been computed.
     */
    public final DepositHistoryActivity.HistoryAdapter adapter;
    public final List newItems;

    /**
     * Initializes the callback with the old items referenced by a particular {@link DepositHistoryActivity.HistoryAdapter}
     * and fresh data.
     *
     * @param adapter the adapter for looking up the old data.
     * @param newItems the new data to use.
     */
    public DepositHistoryDiffCallback(DepositHistoryActivity.HistoryAdapter adapter, final List newItems) {
        this.adapter = adapter;
        this.newItems = newItems;
    }

    @Override
    public final int getOldListSize() {
        return adapter.items.size();
    }

    @Override
    public final int getNewListSize() {
        return newItems.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items are matched by itemId alone.
        return this.adapter.items.get(oldItemPosition).itemId == ((ItemDraft)newItems.get(newItemPosition)).itemId;
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents compare the fields a row shows (ItemDraft has no equals), so an item with the
        // same id but another status, date, amount or item count counts as changed.
        ItemDraft oldItem = this.adapter.items.get(oldItemPosition);
        ItemDraft newItem = (ItemDraft) this.newItems.get(newItemPosition);
        return TextUtils.equals(oldItem.frontHash, newItem.frontHash) && TextUtils.equals(oldItem.frontResults, newItem.frontResults)
                && oldItem.amount == newItem.amount && oldItem.frontWidth == newItem.frontWidth;
    }
}
