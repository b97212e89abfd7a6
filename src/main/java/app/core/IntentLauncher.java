package app.core;

import android.app.Activity;
import android.content.Intent;

import router.CryptoBuyRouterInterface;

/**
 * Opens a screen: starts the given intent, then lets the router carry on with any navigation it
 * has pending (such as a deep link) from the activity.
 */
public final class IntentLauncher {

    private IntentLauncher() {}

    public static void launch(CryptoBuyRouterInterface router, Activity activity, Intent intent) {
        if (intent != null) {
            activity.startActivity(intent);
        }
        if (router != null) {
            router.route(activity);
        }
    }
}
