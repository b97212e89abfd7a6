package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.utils.Utils;

import org.greenrobot.eventbus.Subscribe;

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
        }
    }

    /** The screen closes once it has opened the link's page (or the app's start), so it is not left empty under it. */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        Utils.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        Utils.getEventBus().unregister(this);
        super.onStop();
    }

    /** OK on the expired link's notice (QuickLinkUtils.showExpiredLinkDialog), which sits on this screen, closes it. */
    @Subscribe
    public void onDialogConfirmation(DialogConfirmationEvent event) {
        finish();
    }
}
