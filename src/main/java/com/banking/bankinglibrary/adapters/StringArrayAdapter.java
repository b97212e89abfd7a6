/*
 * ArrayAdapter of strings shown in the given layout and text view. Its getFilter returns a new
 * NoOpFilter on each call, so filter requests leave the list unchanged.
 */
package com.banking.bankinglibrary.adapters;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class StringArrayAdapter extends ArrayAdapter<String> {

    public StringArrayAdapter(final FragmentActivity activity, final int layoutId,
                              final int textViewId, final ArrayList items) {
        super(activity, layoutId, textViewId, items);
    }

    @Override
    public final Filter getFilter() {
        return new NoOpFilter();
    }
}
