/*
 * Sends a location request through sendRequestWithLoading, either with the device's last known
 * network position or with a typed address, and shows the answer as a list. The first window focus
 * with no results yet triggers the position lookup. A successful answer reaches dispatchMessage,
 * which reads the Location list from SessionManager's data container and binds it to the ListView.
 * searchResults is shared between that binding and onItemClick, which passes the tapped entry on
 * to LocationDetailActivity; failed answers go to the base class.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LocationDetailActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.model.request.beans.LocationDetailInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

import session.SessionManager;

/**
 * The institution's locations near the device or near a searched address, as a list; there is
 * no map engine here, so the map view is the list hidden. Picking a location opens its details
 * (the Location under the extra LOCATION).
 */
public class LocationFragment extends SessionFragment implements AdapterView.OnItemClickListener {

    /**
     * Starts true because the list starts visible; toggleListMapView flips it and sets the list's
     * visibility to match.
     */
    public boolean listShown = true;
    public ListView resultsList;
    /**
     * Null until the first successful answer; onWindowFocusChanged uses that null to tell whether
     * a lookup is still needed.
     */
    public List<Location> searchResults;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.location_fragment, container, false);
        resultsList = view.findViewById(R.id.locationResultsList);
        return view;
    }

    /** Looks up the locations near the device's last known position. */
    @SuppressLint("MissingPermission")
    public void showCurrentLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider's cached fix is read and no new fix is asked for, so with none
        // cached (null) no request is sent.
        android.location.Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (last != null) {
            // Coordinates go with a null address; searchLocation does the reverse, sending an
            // address with null coordinates.
            sendRequestWithLoading(new LocationDetailInfoObj(Utils.getStringForId(R.string.fiid),
                    last.getLatitude(), last.getLongitude(), null));
        }
    }

    public void searchLocation(String address) {
        sendRequestWithLoading(new LocationDetailInfoObj(Utils.getStringForId(R.string.fiid), null, null, address));
    }

    public void requestLocationUpdates() {
        showCurrentLocation();
    }

    /**
     * Each call inverts the flag: true shows the list (VISIBLE), false takes it out of the layout
     * (GONE).
     */
    public void toggleListMapView() {
        listShown = !listShown;
        resultsList.setVisibility(listShown ? View.VISIBLE : View.GONE);
    }

    /** The first focus with nothing found yet starts the lookup near the device. */
    public void onWindowFocusChanged(boolean hasFocus) {
        // Later focus gains after results arrived do nothing, since searchResults is then
        // non-null.
        if (hasFocus && searchResults == null) {
            requestLocationUpdates();
        }
    }

    public Object getSystemService(String name) {
        return requireActivity().getSystemService(name);
    }

    public Window getWindow() {
        return requireActivity().getWindow();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void dispatchMessage(Message message) {
        // Any status other than SUCCESS is passed on to the base class's handling unchanged.
        if (message.arg1 != NetworkEventListener.Status.SUCCESS.code) {
            super.dispatchMessage(message);
            return;
        }
        // The loading dialog opened by sendRequestWithLoading is closed before the list is filled.
        dismissCurrentDialog();
        // The answer is read from the session's data container keyed by Location's class name; the
        // unchecked cast takes it to hold a List of Location.
        searchResults = (List<Location>) SessionManager.getInstance().getDataContainer(Location.class.getName());
        // The adapter is built on searchResults itself, so the positions onItemClick receives
        // index the same list.
        resultsList.setAdapter(new ArrayAdapter<Location>(requireContext(), R.layout.locationlist_cell_layout,
                R.id.Txt_address, searchResults) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the cell; its three text views are then
                // overwritten, e.g. distance 1.2 and unit mi show as "1.2 mi".
                View row = super.getView(position, convertView, parent);
                Location location = getItem(position);
                ((TextView) row.findViewById(R.id.Txt_address)).setText(location.getLocationName());
                ((TextView) row.findViewById(R.id.Txt_type)).setText(location.getLocationType());
                ((TextView) row.findViewById(R.id.Txt_distance))
                        .setText(location.getDistance() + " " + location.getDistanceUnit());
                return row;
            }
        });
        resultsList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped Location goes as a Serializable extra under LOCATION, the key
        // LocationDetailFragment reads back.
        startActivity(new Intent(requireContext(), LocationDetailActivity.class).putExtra("LOCATION", searchResults.get(position)));
    }
}
