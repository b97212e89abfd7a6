/*
 * Shows a list of values as text rows in a bottom sheet and reports the tapped row's value back,
 * together with the sheet type the adapter was built with. Each row's holder remembers the string
 * it was bound to, so the click handler needs no position lookup; the listener is cast to the
 * subscription configuration fragment, so only that fragment can receive selections.
 */
package com.banking.bankinglibrary.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SRTCreateSubscriptionConfigurationFragment;
import com.banking.bankinglibrary.tab.components.TextView;

import java.util.List;

public final class BottomSheetAdapter extends RecyclerView.Adapter
{
    public final List<?> items;
    public final BottomSheetListener listener;
    /**
     * Passed back unchanged with every selection so the receiver can tell which sheet the value
     * came from.
     */
    public final SRTCreateSubscriptionConfigurationFragment.BottomSheetTypes bottomSheetType;

    public BottomSheetAdapter(List<?> items, BottomSheetListener Listener, SRTCreateSubscriptionConfigurationFragment.BottomSheetTypes bottomSheetType)
    {
        this.items = items;
        this.listener = Listener;
        this.bottomSheetType = bottomSheetType;
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    /**
     * Text, accessibility description and the value reported on tap all come from the item's
     * toString(), so they always match.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ((BottomSheetViewHolder)viewHolder).selectedValue = this.items.get(position).toString();
        ((BottomSheetViewHolder)viewHolder).textView.setText(this.items.get(position).toString());
        ((BottomSheetViewHolder)viewHolder).textView.setContentDescription(this.items.get(position).toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.srt_config_bottomsheet_row, parent, false);

        return new BottomSheetViewHolder(view);
    }

    public final class BottomSheetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public String selectedValue;
        public final TextView textView;
        public BottomSheetViewHolder(final View view)
        {
            super(view);

            view.setOnClickListener(this);

            textView = (TextView) view.findViewById(R.id.config_text);
        }

        @Override
        public void onClick(View view)
        {

            // With a null listener taps are ignored; any other listener must be the configuration
            // fragment or the cast below throws ClassCastException.
            if (listener != null)
            {
                ((SRTCreateSubscriptionConfigurationFragment)listener).onSelected(this.selectedValue, bottomSheetType);
            }
        }
    }

    public interface BottomSheetListener
    {
    }
}
