/*
 * Callback contract that hands a P2PFragment instance to its implementer.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface P2PFragmentListener {
    void injectP2PFragment(P2PFragment fragment);
}
