/*
 * Positions from 1 upward are forwarded to the wrapped adapter as position minus 1, while position
 * 0 is answered here. Data-set observers, stable ids and emptiness pass straight through, so a
 * change in the wrapped data reaches the spinner unchanged.
 */
package app.deposit.data;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * Wraps an account adapter with a first "no account selected" row shown until the user picks an
 * account; positions after it are shifted by one.
 */
public final class DeviceType implements SpinnerAdapter {
    public final SpinnerAdapter adapter;
    public final int nothingSelectedLayout;
    public final LayoutInflater inflater;

    public DeviceType(SpinnerAdapter adapter, int nothingSelectedLayout, Context context) {
        this.adapter = adapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return inflater.inflate(nothingSelectedLayout, parent, false);
        }
        // convertView is not passed on: with a single view type the recycled view could be the
        // placeholder layout, which the wrapped adapter cannot reuse.
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The placeholder row has no drop-down entry of its own: an empty view stands in for it.
        if (position == 0) {
            return new View(inflater.getContext());
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public int getCount() {
        int count = adapter.getCount();
        // An empty list stays empty with no placeholder; 0 accounts give 0 rows and 3 give 4.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 yields a null item and, below, id -1, so callers can tell that no account is
        // chosen.
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? -1 : adapter.getItemId(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Emptiness follows the wrapped adapter, in line with getCount returning 0 when it has no
        // rows.
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}
