/*
 * A short-lived screen that routes an incoming intent and then closes. If the intent carries
 * notification actions, it cancels the notification that opened it and then either navigates
 * straight to the target or, when logged out, posts a sticky event and starts login. Intents the
 * router accepts are routed when logged in; when logged out it posts an event and starts login.
 * Any other intent starts login only when the user is logged out. finish is called at the end of
 * every path.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import navigation.NavigationBadgeCounter;
import androidx.core.app.NotificationManagerCompat;
import events.QuickBalanceEvent;
import router.CryptoBuyRouterInterface;
import session.SessionManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.utils.Utils;

public class PushNotificationLandingActivity extends PushNotificationLandingBase {
    /**
     * Asked whether it can handle the intent, and used to route when the user is logged in.
     */
    public CryptoBuyRouterInterface router;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_notification_landing_activity);
        Utils.logTrace();
    }

    @Override
    public final void onResume() {
        super.onResume();
        final Intent intent = getIntent();
        // An actions extra marks a launch from a push notification.
        if (intent.hasExtra("actions")) {
            // A push notification.
            if (intent.hasExtra("NOTIFICATION_ID_KEY")) {
                // Cancel the notification that opened this screen.
                NotificationManagerCompat canceller = NotificationManagerCompat.from(this);
                canceller.cancel(null, intent.getIntExtra("NOTIFICATION_ID_KEY", 9999));
            }
            final String notificationActionsKey = intent.getStringExtra("actions");
            // An empty or missing actions string skips navigation, but the screen still finishes.
            if (!TextUtils.isEmpty(notificationActionsKey)) {
                if (SessionManager.getInstance().loggedIn) {
                    NavigationManager.navigateTo(this, NavigationBadgeCounter.fromActions(notificationActionsKey));
                } else {
                    // When logged out the target stays on the event bus so it can be acted on
                    // after login.
                    final QuickBalanceEvent msg = new QuickBalanceEvent(notificationActionsKey);
                    // A sticky post keeps the event for a subscriber that registers later, such as
                    // one that runs after login.
                    Utils.getEventBus().postSticky(msg);
                    // Request the user logon.
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        } else if (this.router.canHandle(intent)) {
            if (SessionManager.getInstance().loggedIn) {
                this.router.route(this);
            } else {
                final QuickBalanceEvent msg = new QuickBalanceEvent("ON_DOT_NOTIFICATION");
                // Unlike the notification path, this is a plain post, so it only reaches
                // subscribers that are registered now.
                Utils.getEventBus().post(msg);
                // Request the user logon.
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        } else {
            if (SessionManager.getInstance().loggedIn) {
                Utils.logTrace();
            } else {
                Utils.logTrace();
                // Request the user logon.
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        }
        // Runs on every resume whatever the path, so this activity never stays on the back stack.
        finish();
    }
}
