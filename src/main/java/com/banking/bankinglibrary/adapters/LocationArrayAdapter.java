/*
 * Adapts a list of locations to list rows showing distance, a localized location type and the
 * name. The same list is handed to ArrayAdapter and kept in a field; getItem and getView read it
 * directly, and row views are recycled through a holder kept in the view tag.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

public class LocationArrayAdapter extends ArrayAdapter
{
    /**
     * Read directly by getItem and getView instead of going through the superclass.
     */
    public final List<Location> locations;
    public final LayoutInflater inflater;

    public LocationArrayAdapter(Context context, List<Location> items)
    {
        super(context, 0, items);
        this.locations = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final Object getItem(int i)
    {
        return this.locations.get(i);
    }

    public final class LocationViewHolder
    {
        public TextView distanceText;
        public TextView typeText;
        public TextView addressText;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent)
    {
        LocationViewHolder storageHolder;
        View view = convertView;
        // Inflate and look up the three text views only for a fresh row; recycled rows reuse the
        // holder from the tag.
        if (view == null)
        {
            storageHolder = new LocationViewHolder();
            view = this.inflater.inflate(R.layout.locationlist_cell_layout, parent, false);
            storageHolder.distanceText = (TextView)view.findViewById(R.id.Txt_distance);
            storageHolder.typeText = (TextView)view.findViewById(R.id.Txt_type);
            storageHolder.addressText = (TextView)view.findViewById(R.id.Txt_address);
            view.setTag(storageHolder);
        }
        else
        {
            storageHolder = (LocationViewHolder)view.getTag();
        }
        Location location = this.locations.get(i);

        if (location != null)
        {
            // Joins value and unit with a space, e.g. distance 1.2 and unit mi give "1.2 mi".
            String distanceText = String.format("%s %s", location.getDistance(), location.getDistanceUnit());
            storageHolder.distanceText.setText(distanceText);
            String locationType = "";

            // Type names match case-insensitively against three exact labels; any other value, or
            // null, leaves the type text empty.
            if ("Branch".equalsIgnoreCase(location.getLocationType()))
            {
                locationType = Utils.getString(R.string.branch);
            }
            else if ("ATM".equalsIgnoreCase(location.getLocationType()))
            {
                locationType = Utils.getString(R.string.atm);
            }
            else if ("ATM & Branch".equalsIgnoreCase(location.getLocationType()))
            {
                locationType = Utils.getString(R.string.atm_branch);
            }
            storageHolder.typeText.setText(locationType);
            storageHolder.addressText.setText(location.getLocationName().trim());
        }
        // The row view's id is set to its position in the list.
        view.setId(i);
        return view;
    }
}
