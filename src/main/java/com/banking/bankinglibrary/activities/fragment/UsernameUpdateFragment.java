package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.controller.SessionFragment;

/**
 * The username update screen; UpdatedUsernameMatcher picks its stored keys.
 */
public class UsernameUpdateFragment extends SessionFragment {
}
