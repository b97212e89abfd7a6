package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.controller.SessionFragment;

import session.SessionManager;

/**
 * A screen of the legacy-user conversion flow; its logout action clears the session.
 */
public class AdaptiveConversionFragment extends SessionFragment {
    public static final int staticValue = 0;

    /** Drops every data container of the session. */
    public void clearSessionData() {
        SessionManager.getInstance().clear();
    }
}
