package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.controller.SessionFragment;

/**
 * Base of the offer list. The PR account the user picked last is kept here, so a new list
 * shows the same account.
 */
public abstract class BaseListFragment extends SessionFragment {

    public static String selectedPRAccountId;
}
