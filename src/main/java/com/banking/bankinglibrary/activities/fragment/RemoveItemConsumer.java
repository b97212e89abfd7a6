package com.banking.bankinglibrary.activities.fragment;

import java.util.function.Consumer;

import items.ListItem;

/**
 * Removes an item from the list and tells the adapter which position went.
 */
public final class RemoveItemConsumer implements Consumer {

    public final ItemListFragment fragment;

    public RemoveItemConsumer(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object itemObj) {
        ListItem item = (ListItem) itemObj;
        // The index is found before removal so the adapter gets the old position.
        int r = fragment.items.indexOf(item);
        fragment.items.remove(r);
        fragment.adapter.notifyItemRemoved(r);
    }
}
