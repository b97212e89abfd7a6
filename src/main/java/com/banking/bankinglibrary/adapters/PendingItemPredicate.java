/*
 * Tests a position in the transaction history adapter's items, passing pending rows; the cast has
 * no header check, so every tested position must hold a HistoryItem.
 */
package com.banking.bankinglibrary.adapters;

import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;

import java.util.function.IntPredicate;

public final class PendingItemPredicate implements IntPredicate {

    public final TransactionHistoryAdapter adapter;

    public PendingItemPredicate(final TransactionHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean test(int value) {
        return ((HistoryItem) adapter.items.get(value)).isPending();
    }
}
