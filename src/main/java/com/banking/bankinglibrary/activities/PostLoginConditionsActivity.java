/*
 * Shows the disclosures still to be accepted after sign-in, held in the layout's disclosure
 * fragment under a disclosures title.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import router.CryptoBuyRouterInterface;

/**
 * Shows the post-login disclosures the user still has to accept before the accounts open.
 */
public class PostLoginConditionsActivity extends PostLoginConditionsBaseActivity {

    public CryptoBuyRouterInterface navigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar's home button is disabled, so it cannot be used to leave the disclosures.
        actionBarWrapper.setHomeEnabled(false);
        setContentLayout(R.layout.post_login_conditions_activity, false, new int[]{R.id.post_login_disclosure_fragment});
        actionBarWrapper.setTitle(Utils.getString(R.string.disclosures_screen_title));
    }
}
