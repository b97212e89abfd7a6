package com.banking.bankinglibrary.activities.fragment;

/**
 * Injects the fields of the transfer detail fragment.
 */
public interface TransferFragmentInjector {
    void onResult(TransferDetailFragment fragment);
}
