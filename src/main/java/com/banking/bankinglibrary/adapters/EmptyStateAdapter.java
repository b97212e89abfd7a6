package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for handling cases where there is no data available to display
 *
 */
public final class EmptyStateAdapter extends ArrayAdapter<String> {
    public final List<String> items;
    public final Context context;
    public View emptyView;
    /**
     * Mode 0 inflates a single "no data" cell; any other value returns the recycled view
     * unchanged.
     */
    public int displayMode;

    public EmptyStateAdapter(Context c, ArrayList items) {
        super(c, 0, items);
        context = c;
        this.items = items;
        displayMode = 0;
    }

    /**
     * displayMode is not set here and stays at its default of 0, but the custom view returned
     * first makes it unused.
     */
    public EmptyStateAdapter(Context c, View emptyView, ArrayList items) {
        super(c, 0, items);
        context = c;
        this.items = items;
        this.emptyView = emptyView;
    }

    @Override
    public final int getCount() {
        // A null list still reports one row so the empty view is shown; a non-null empty list
        // reports none.
        return items == null ? 1 : items.size();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Rows are never selectable or clickable.
     */
    @Override
    public final boolean isEnabled(int i) {
        return false;
    }

    @Override
    public final View getView(final int id, View view, ViewGroup viewgroup) {

        // A supplied view is returned for every position as it is.
        if (emptyView != null) {
            return emptyView;
        }

        if (displayMode == 0) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService("layout_inflater");
            view = inflater.inflate(R.layout.nodata_cell, null);
            final TextView status = view.findViewById(R.id.TextView01);
            // Text comes from the first item, so in this mode a non-null list needs at least one
            // entry; a null list leaves the cell blank.
            if (items != null) {
                status.setText(items.get(0));
            }
            view.setId(id);
        }
        return view;
    }
}
