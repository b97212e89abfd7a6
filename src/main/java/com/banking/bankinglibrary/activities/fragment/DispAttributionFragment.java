/*
 * Shows the map data attribution; Accept stores the acceptance through AttributionChecker, opens
 * LocationActivity and finishes the host activity, so Back from the locations screen does not land
 * on the attribution again.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LocationActivity;

import attribution.AttributionChecker;
import router.CryptoBuyRouterInterface;

/**
 * The map data attribution: accepting it records the acceptance and opens the locations screen.
 */
public class DispAttributionFragment extends InjectableFragmentBase {

    public CryptoBuyRouterInterface navigationHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.disp_attribution_fragment, container, false);
        view.findViewById(R.id.dispAttributionAccept).setOnClickListener(v -> {
            // The acceptance is stored before any navigation starts.
            AttributionChecker.setAcceptedAttribution(requireContext());
            startActivity(new Intent(requireContext(), LocationActivity.class));
            requireActivity().finish();
        });
        return view;
    }
}
