package com.banking.bankinglibrary.activities.fragment;

/**
 * Injects the fields of the attribution fragment.
 */
public interface FragmentCallbacks {
    void injectDispAttributionFragment(DispAttributionFragment fragment);
}
