package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.core.QuickLinkRouter;
import links.LinkSessionHelper;
import router.CryptoBuyRouterInterface;
import session.SessionManager;

/**
 * The app link screen: a quick link (.../ql/{pers|all}/{token}) opened from outside the app. A
 * signed-in user's link is followed at once; any other is kept for the next sign-in, to which the
 * app's start leads. Its base injects it once, and the router held in linkData carries on with the
 * link after the network event.
 */
public class AppLinkActivity extends AppLinkActivityBase {
    public CryptoBuyRouterInterface navigator;
    public CryptoBuyRouterInterface linkData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        if (SessionManager.getInstance().isLoggedIn()) {
            new QuickLinkRouter(this).handleQuickLink(this, link);
        } else {
            LinkSessionHelper.storeLink(link, new AppLinkNetworkListener(this));
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }
}
