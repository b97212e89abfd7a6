package com.banking.bankinglibrary.activities.fragment;

import java.util.ArrayList;
import java.util.function.Consumer;

import items.ListItem;

/**
 * Removes an item from the list and hands the adapter the list without it.
 */
public final class RemoveItemConsumer implements Consumer {

    public final ItemListFragment fragment;

    public RemoveItemConsumer(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object itemObj) {
        ListItem item = (ListItem) itemObj;
        // The adapter (a ListAdapter) holds its own copy of the list, so it is handed the new one,
        // as ItemListFragment.showTransfers does.
        int r = fragment.items.indexOf(item);
        fragment.items.remove(r);
        fragment.adapter.submitList(new ArrayList<>(fragment.items));
    }
}
