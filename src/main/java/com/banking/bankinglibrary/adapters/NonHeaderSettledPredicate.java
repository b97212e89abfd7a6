/*
 * Tests a position in the transaction history adapter's items, passing only rows that are not
 * headers and whose HistoryItem is not pending.
 */
package com.banking.bankinglibrary.adapters;

import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;
import com.banking.bankinglibrary.model.datacontainer.history.HistoryRowHeader;

import java.util.function.IntPredicate;

public final class NonHeaderSettledPredicate implements IntPredicate {

    public final TransactionHistoryAdapter adapter;

    public NonHeaderSettledPredicate(final TransactionHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean test(int value) {
        // The header test runs first, so the cast to HistoryItem applies only to non-header rows.
        return !((adapter.items.get(value)) instanceof HistoryRowHeader) && !((HistoryItem) adapter.items.get(value)).isPending();
    }
}
