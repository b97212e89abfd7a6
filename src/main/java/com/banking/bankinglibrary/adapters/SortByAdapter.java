/*
 * Shows sort choices as rows with main text, optional subtext and a radio button. Each item string
 * is split on "~" into main text and subtext. The radio button is checked only on the row whose
 * position equals the index stored under "LIST_SELECTED_INDEX".
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.util.PreferenceStore;

public final class SortByAdapter extends ArrayAdapter<String>
{
    public final Context context;
    
    public SortByAdapter(final Context context, final String[] sortList)
    {
        super(context, 0, 0, sortList);
        this.context = context;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        if (convertView == null)
        {
            final LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.list_sortby_row, null);
        }
        final String item = this.getItem(position);
        // For example "Amount~High to low" gives main "Amount" and subtext "High to low". Any
        // segment after the second is ignored.
        final String[] textList = item.split("~");
        ((TextView) convertView.findViewById(R.id.txt_maintext)).setText(textList[0]);
        final TextView subtext = (TextView) convertView.findViewById(R.id.txt_subtext);
        if (textList.length > 1)
        {
            subtext.setText(textList[1]);
        }
        else
        {
            // Cleared explicitly so a recycled row does not keep the subtext of its previous item.
            subtext.setText("");
        }
        final RadioButton radioButton = (RadioButton) convertView
                .findViewById(R.id.radio_sort_list);
        // Read from PreferenceStore on every row bind, so a stored change shows on the next
        // redraw.
        final int selectedIndex = PreferenceStore.getInt("LIST_SELECTED_INDEX");
        // Both states are set explicitly because recycled rows would otherwise keep their old
        // check state.
        if (position == selectedIndex)
        {
            radioButton.setChecked(true);
        }
        else
        {
            radioButton.setChecked(false);
        }
        return convertView;
    }
}
