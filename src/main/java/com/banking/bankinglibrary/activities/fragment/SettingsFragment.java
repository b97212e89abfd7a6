package com.banking.bankinglibrary.activities.fragment;

import router.CryptoBuyRouterInterface;

/**
 * Content of SettingsActivity.
 */
public class SettingsFragment extends HiltBaseFragment2 {

    public CryptoBuyRouterInterface navigationHelper;
}
