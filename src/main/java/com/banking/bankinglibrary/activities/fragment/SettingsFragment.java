/*
 * Settings content that adds only a router field to Hilt_SettingsFragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import router.CryptoBuyRouterInterface;

/**
 * Content of SettingsActivity.
 */
public class SettingsFragment extends Hilt_SettingsFragment {

    public CryptoBuyRouterInterface navigationHelper;
}
