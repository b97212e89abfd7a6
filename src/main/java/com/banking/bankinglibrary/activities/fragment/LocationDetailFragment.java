/*
 * Reads the Location that LocationFragment puts under the extra LOCATION when it starts
 * LocationDetailActivity, taking it from the host activity's intent, and fills the detail layout
 * from it; with no such extra the layout is returned with its fields unfilled.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.utils.Utils;

/** A location's name, type, address and distance, and a button that calls it. */
public class LocationDetailFragment extends SessionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the inherited rootView before the findView lookups below run.
        rootView = inflater.inflate(R.layout.location_detail_fragment, container, false);
        // The cast holds because LocationFragment stores a Location under this key; a missing
        // extra gives null and skips all filling.
        Location location = (Location) requireActivity().getIntent().getSerializableExtra("LOCATION");
        if (location != null) {
            ((TextView) findView(R.id.location_detail_name)).setText(location.getLocationName());
            ((TextView) findView(R.id.location_detail_type)).setText(location.getLocationType());
            ((TextView) findView(R.id.location_detail_address)).setText(location.address);
            ((TextView) findView(R.id.location_detail_distance)).setText(location.getDistance() + " " + location.getDistanceUnit());
            // The phone number is both the button's label and the number dialled on a tap, both
            // taken from the same captured location.
            TextView call = findView(R.id.location_detail_call);
            call.setText(location.phoneNumber);
            call.setOnClickListener(v -> Utils.callPhoneNumber(location.phoneNumber));
        }
        return rootView;
    }
}
