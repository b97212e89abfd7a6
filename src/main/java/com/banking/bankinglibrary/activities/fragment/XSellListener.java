/*
 * Holds an XSellFragment as an XSellSelectionListener and declares no methods of its own.
 */
package com.banking.bankinglibrary.activities.fragment;

import listeners.XSellSelectionListener;

public final class XSellListener implements XSellSelectionListener {
    public final XSellFragment fragment;

    public XSellListener(final XSellFragment fragment) {
        this.fragment = fragment;
    }
}
