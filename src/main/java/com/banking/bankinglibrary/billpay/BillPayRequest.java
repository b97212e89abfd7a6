package com.banking.bankinglibrary.billpay;

import java.lang.ref.WeakReference;

/** A bill pay request; its listener is held weakly and told when the request completes. */
public class BillPayRequest {
    public WeakReference<Listener> listenerRef;

    public interface Listener {
        void onComplete();
    }
}
