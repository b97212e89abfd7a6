/*
 * Handles a location dialog button. It dismisses the dialog, lets results be tapped only when
 * search results exist, and then asks the fragment for location updates.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.widget.AdapterView;

public final class LocationDialogClickListener
        implements DialogInterface.OnClickListener {
    public final LocationFragment fragment;

    public LocationDialogClickListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        /* Only let list items be clicked while there are search results */
        final AdapterView lv = fragment.resultsList;
        if (lv != null) {
            if (fragment.searchResults != null) {
                // Passing the fragment compiles only because LocationFragment is an
                // OnItemClickListener; the null below makes item taps do nothing.
                lv.setOnItemClickListener(fragment);
            } else {
                lv.setOnItemClickListener(null);
            }
        }

        fragment.requestLocationUpdates();

    }
}
