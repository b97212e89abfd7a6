package com.banking.bankinglibrary.activities;

import router.CryptoBuyRouterInterface;

/**
 * The app link screen; its base injects it once, and the router held in linkData carries on with
 * the link after the network event.
 */
public class AppLinkActivity extends AppLinkActivityBase {
    public CryptoBuyRouterInterface navigator;
    public CryptoBuyRouterInterface linkData;
}
