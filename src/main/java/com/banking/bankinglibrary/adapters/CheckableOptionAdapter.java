/*
 * Backs a list of CheckableOption rows, inflating checkable_option_layout for each and showing the
 * option label as HTML next to a theme-tinted icon. A row is checked when its item equals
 * selectedOption. setSelectedOption stores the new choice and calls notifyDataSetChanged, so every
 * visible row is rebound: matching rows become checked and the rest unchecked. Count, item and id
 * are read from the options field, which starts as the same list passed to ArrayAdapter.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.CheckableOption;

import app.deposit.ui.ThemeColors;

import widget.CheckableView;

import java.util.ArrayList;
import java.util.List;

public final class CheckableOptionAdapter extends ArrayAdapter<CheckableOption>
{
    /**
     * Count, item and id lookups go through this field rather than ArrayAdapter's storage, so
     * reassigning it changes what the list shows.
     */
    public List<CheckableOption> options = new ArrayList<>();
    public final Context context;

    public CheckableOption selectedOption;

    public CheckableOptionAdapter(FragmentActivity ctx, List<CheckableOption> list)
    {
        super(ctx, R.layout.checkable_option_layout, list);
        options = list;
        this.context = ctx;
    }

    @Override
    public int getCount()
    {
        // A null list yields an empty view instead of a crash.
        return (options != null) ? options.size() : 0;
    }

    @Override
    public CheckableOption getItem(int position)
    {
        return (options != null) ? options.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // Ids come from the option's hashCode, so they follow the option's value rather than its
        // position.
        return (options != null) ? options.get(position).hashCode() : 0;
    }

    public void setSelectedOption(CheckableOption c)
    {
        this.selectedOption = c;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        final CheckableOption item = getItem(position);

        if (view == null)
        {
            // Inflated against the parent without attaching, so the parent's layout params apply
            // while the list adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.checkable_option_layout, viewGroup, false);
        }

        final TextView label = (TextView) view.findViewById(R.id.checkable_option_label);

        // Labels may carry HTML markup, which fromHtml turns into styled text.
        label.setText(Html.fromHtml(item.label));

        ImageView iconImageView = view.findViewById(R.id.checkable_option_icon);
        iconImageView.setColorFilter(ThemeColors.getIconColor());

        // The layout root must be a CheckableView for these casts. Both branches set the state
        // because a recycled row may still be checked from its previous item.
        if (item.equals(selectedOption))
        {
            ((CheckableView) view).setChecked(true);
        }
        else
        {
            ((CheckableView) view).setChecked(false);
        }

        return view;
    }
}
