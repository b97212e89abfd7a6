package com.banking.bankinglibrary.activities.fragment;

/**
 * Injects the fields of the P2P registration fragment.
 */
public interface P2PRegistrationInjector {
    void injectP2PRegistrationFragment(P2PRegistrationFragment fragment);
}
