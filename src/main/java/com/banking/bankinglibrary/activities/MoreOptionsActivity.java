package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MoreOptionsFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Hosts MoreOptionsFragment, the pre-login "more" menu opened from the login screen.
 */
public class MoreOptionsActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(new MoreOptionsFragment(), R.id.dynamic_content);
    }
}
