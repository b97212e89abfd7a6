/*
 * Renders country rows from a list of Country values, each with name, code and flag. A view holder
 * stored in each row's tag lets recycled rows skip the findViewById lookups. Rows whose country
 * equals selectedCountry get the selected background, and all others get the fill background.
 * getItem and getView both index the countries field directly, which is the same list handed to
 * ArrayAdapter.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.CountryUtils.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter is used for listing all country details with their flag.
 */
public final class CountryAdapter extends ArrayAdapter
{
    public final Context context;
    public final LayoutInflater inflater;
    public final List<Country> countries;
    /**
     * Compared with equals in getView. While it is null every row gets the fill background. A
     * change only appears once the list rebinds its rows.
     */
    public Country selectedCountry;

    public CountryAdapter(Context activity, int resource, int textViewResourceId, ArrayList<Country> countries)
    {
        super(activity, resource, textViewResourceId, countries);
        context = activity;
        this.countries = countries;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(int position)
    {
        return countries.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;

        final Country country = countries.get(position);

        final CountryViewHolder holder;

        // Only freshly inflated rows build a holder. Recycled rows reuse the holder tagged on
        // them, so every row must come from the same layout.
        if (convertView == null)
        {
            holder = new CountryViewHolder();
            vi = inflater.inflate(R.layout.country_list_row, null);

            // country name goes here...
            holder.name = (TextView) vi.findViewById(R.id.country_name);
            // country ISOCode goes here..
            holder.code = (TextView) vi.findViewById(R.id.country_code);

            holder.flag = (ImageView) vi.findViewById(R.id.country_flag);

            vi.setTag(holder);
        }
        else
        {
            holder = (CountryViewHolder) vi.getTag();
        }

        // A flagResource of -1 marks a country without its own flag image.
        if (country.flagResource == -1)
        {
            holder.flag.setImageResource(context.getResources().getColor(R.color.transparent));
        }
        else
        {
            holder.flag.setImageResource(country.flagResource);
        }

        holder.name.setText(country.name);
        holder.code.setText(country.code);

        // Both backgrounds are set explicitly so a recycled row never keeps the selected highlight
        // from another country.
        if (country.equals(selectedCountry))
        {
            vi.setBackgroundResource(R.color.country_list_item_selected);
        }
        else
        {
            vi.setBackgroundResource(R.color.country_list_item_fill);
        }
        return vi;
    }

    /**
     * ViewHolder class
     */
    public static final class CountryViewHolder
    {
        public TextView name;
        public TextView code;
        public ImageView flag;
    }
}
