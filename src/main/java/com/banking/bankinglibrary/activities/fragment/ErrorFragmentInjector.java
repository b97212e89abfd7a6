/*
 * Declares one callback that receives a P2PErrorFragment to inject into.
 */
package com.banking.bankinglibrary.activities.fragment;

public interface ErrorFragmentInjector {
    void inject(P2PErrorFragment fragment);
}
