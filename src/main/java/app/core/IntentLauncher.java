package app.core;

import android.app.Activity;
import android.content.Intent;

import com.banking.bankinglibrary.activities.AccountDetailActivity;

import router.CryptoBuyRouterInterface;
import session.SessionManager;

/**
 * Opens a screen: starts the given intent, then lets the router carry on with any navigation it
 * has pending (such as a deep link) from the activity. Given none, a signed-in user is taken back
 * to the accounts list (the screens over it closed, the running list brought back); signed out,
 * nothing is started, so a link opened before sign-in leads only to the login.
 */
public final class IntentLauncher {

    private IntentLauncher() {}

    public static void launch(CryptoBuyRouterInterface router, Activity activity, Intent intent) {
        if (intent == null && SessionManager.getInstance().loggedIn) {
            intent = new Intent(activity, AccountDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
        if (router != null) {
            router.route(activity);
        }
    }
}
