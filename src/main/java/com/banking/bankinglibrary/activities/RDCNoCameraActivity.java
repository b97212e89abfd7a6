package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * The deposit entry on a device without a camera: says that a check can't be captured here.
 */
public class RDCNoCameraActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.rdc_no_camera);
        dynamicContent.addView(message);
    }
}
