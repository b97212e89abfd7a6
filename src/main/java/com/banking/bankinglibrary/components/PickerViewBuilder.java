package com.banking.bankinglibrary.components;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Builds a picker: the given layout with an optional title and one row per item (the item's
 * text); a tapped row goes to itemClickListener.
 */
public class PickerViewBuilder {

    public final Activity activity;
    public AdapterView.OnItemClickListener itemClickListener;

    public PickerViewBuilder(Activity activity) {
        this.activity = activity;
    }

    public View buildView(int layoutResId, String title, ArrayList items) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(layoutResId, null);
        if (title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            view.addView(titleView);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<Object>(activity, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(itemClickListener);
        view.addView(list);
        return view;
    }
}
