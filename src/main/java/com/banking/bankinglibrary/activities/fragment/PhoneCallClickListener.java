package com.banking.bankinglibrary.activities.fragment;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.utils.Utils;

import app.core.DeviceFeatures;
import app.core.PermissionHelper;

/**
 * Dials the institution's phone number, first asking for the call permission where needed.
 */
public final class PhoneCallClickListener
implements View.OnClickListener {
    
    public final P2PErrorFragment fragment;
    
    /**
     * Constructor for the click listener.
     *
     */
    public PhoneCallClickListener(P2PErrorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        try {
            Utils.log();
            
            final P2PFIDataContainer fiDataContainer = fragment.getFiDataContainer();
            
            // A null container or an empty number does nothing, with no message to the user.
            if (fiDataContainer != null) {
                final String phoneNumber = fiDataContainer.getPhoneNumber();
                
                // Make sure the phone number may be dialed and the platform can dial numbers.
                
                if (!TextUtils.isEmpty(phoneNumber) && DeviceFeatures.hasTelephony()) {
                    
                    /*
                     * Ask for the call permission if it has not been requested yet and is denied,
                     * else dial the number.
                     */

                    if (!PermissionHelper.permissionRequested
                    && PermissionHelper.isPermissionDenied(fragment.getContext(),
                    "android.permission.CALL_PHONE")) {
                        // Request code 5 has to match the code the fragment checks in its
                        // permission result handler.
                        PermissionHelper.requestPermissionFromFragment(
                        5,
                        fragment, "android.permission.CALL_PHONE");
                    }
                    else {
                        // Reached when permission was already requested once, even if it is still
                        // denied, so the dial may still fail.
                        Utils.dialPhoneNumber(phoneNumber);
                    }
                }
                
            }
        }
        
        catch (ActivityNotFoundException e) {
            // A device without a dialer throws ActivityNotFoundException; it is caught here so the
            // click cannot crash the app.
            e.getMessage();
            Utils.log();
        }
    }
}
