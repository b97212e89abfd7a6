package com.banking.bankinglibrary.activities;

import router.CryptoBuyRouterInterface;

/**
 * The QR withdrawal setup screen; its base injects it once.
 */
public class MCWQRSetupActivity extends MCWQRSetupActivityBase {
    public CryptoBuyRouterInterface navigator;
}
