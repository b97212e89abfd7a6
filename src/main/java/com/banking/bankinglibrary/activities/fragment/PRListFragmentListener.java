/*
 * Callback contract that hands a PRListFragment instance to its implementer.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface PRListFragmentListener {
    void injectPRListFragment(PRListFragment fragment);
}
