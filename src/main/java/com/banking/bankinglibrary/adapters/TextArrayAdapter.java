package com.banking.bankinglibrary.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.billpay.EBillEnrollmentDialog.DialogBillingCycleListener;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a simple List of items as text.
 */
public final class TextArrayAdapter extends RecyclerView.Adapter
{
    /**
     * Marker type for the click listener; clicks are delivered by casting it to
     * DialogBillingCycleListener.
     */
    public interface BillingCycleListener<T> {
    }

    public final List<?> items;
    /**
     * ID of the RecyclerView item layout to load for the entries
     */
    public final int layoutId;
    /**
     * ID of the TextView within the item view in which to display each entry value.
     * 0 if the entire layout should be used.
     */
    public final int textViewId;
    /**
     * Listener for item click events if specified
     */
    public final BillingCycleListener listener;

    /**
     * Create a new {@link TextArrayAdapter} configured with the passed array and with the given
     * listener.
     * @param array         Array of items to display in the resulting {@link RecyclerView}
     * @param layoutId      ID of the RecyclerView item layout to load for the entries
     * @param textViewId    ID of the TextView within the item view in which to display each entry
     *                      value. 0 if the entire layout should be used.
     * @param listener      Optional listener for item click events or null
     */
    public TextArrayAdapter(ArrayList<?> array, int layoutId, int textViewId, DialogBillingCycleListener listener)
    {
        this.items = array;
        this.layoutId = layoutId;
        this.textViewId = textViewId;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ((TextArrayViewHolder)viewHolder).item = items.get(position);
        ((TextArrayViewHolder)viewHolder).textView.setText(items.get(position).toString());
        ((TextArrayViewHolder)viewHolder).textView.setContentDescription(items.get(position).toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(this.layoutId, parent, false);

        return new TextArrayViewHolder(view);
    }

    /**
     * Custom {@link RecyclerView.ViewHolder}, which holds a {@link TextView}
     * @param <T> Type of the displayed item
     */
    public final class TextArrayViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        /**
         * Currently displayed item
         */
        public T item;
        public TextView textView;
        /**
         * Create a new {@link TextArrayViewHolder}
         * @param view          Inflated item layout
         */
        public TextArrayViewHolder(final View view)
        {
            super(view);
            view.setOnClickListener(this);

            // Looks up the view with the raw id first; the block below replaces this value in
            // every case.
            this.textView = (TextView)view.findViewById(TextArrayAdapter.this.textViewId);

            int resourceId = TextArrayAdapter.this.textViewId;
            try
            {
                if (resourceId == 0)
                {
                        /* If no ID was supplied, we assume that the entire layout is a TextView */
                    this.textView = (TextView)view;
                }
                else
                {
                    this.textView = (TextView)view.findViewById(resourceId);
                    if (this.textView == null)
                    {
                        // A nonzero id missing from the layout fails at holder creation instead of
                        // at bind time.
                        throw new RuntimeException("Failed to find view with ID " + resourceId +
                                " in item layout");
                    }
                }
            }
            catch (ClassCastException exception)
            {
                Utils.handleError();
                throw new IllegalStateException(
                        "TextArrayRecyclerViewAdapter requires the resource ID to be a TextView", exception);
            }
        }

        @Override
        public void onClick(View view)
        {
            if (listener != null)
            {
                ((DialogBillingCycleListener) listener).clicked(this.item);
            }
        }
    }
}
