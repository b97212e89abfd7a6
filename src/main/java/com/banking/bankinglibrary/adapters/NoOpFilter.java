/*
 * Filter that filters nothing: performFiltering returns null and publishResults does nothing, so
 * the adapter's data is left unchanged.
 */
package com.banking.bankinglibrary.adapters;

import android.widget.Filter;

public final class NoOpFilter extends Filter {

    public NoOpFilter() {
    }

    @Override
    public final FilterResults performFiltering(final CharSequence charSequence) {
        return null;
    }

    @Override
    public final void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
    }
}
