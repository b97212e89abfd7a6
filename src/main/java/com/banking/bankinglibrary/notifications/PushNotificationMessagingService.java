/*
 * Receives Firebase Cloud Messaging callbacks and turns incoming pushes into one system
 * notification that opens PushNotificationLandingActivity. onMessageReceived first lets Pulsate
 * consume the message, then sends sender-tagged messages to notificationHandler. Data messages
 * with a "payload" entry bump a stored unread counter, ping the activity controller and show a
 * count-based title. Notification-only messages show their own title and body. Both branches post
 * under the same fixed id, may add one action button chosen through NavigationBadgeCounter.badges,
 * and post only when POST_NOTIFICATIONS is granted. onNewToken either updates the token or
 * re-registers, depending on whether a session is active.
 */
package com.banking.bankinglibrary.notifications;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.PushNotificationLandingActivity;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;
import com.google.firebase.messaging.RemoteMessage;
import com.obvora.external.pulsate.factory.PulsateFactory;

import fcm.BaseMessagingService;
import fcm.FcmHelper;

import navigation.NavigationBadgeCounter;

import app.util.PreferenceStore;

import session.SessionManager;

import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import router.CryptoBuyRouterInterface;

public class PushNotificationMessagingService extends BaseMessagingService {

    /**
     * Receives only the messages whose "sender" entry matches the literal checked in
     * onMessageReceived; all other messages are handled in this class.
     */
    public CryptoBuyRouterInterface notificationHandler;

    @Override
    public final void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getMessageId();
        remoteMessage.getFrom();

        // Checked only when Utils.isPulsateEnabled(); if the Pulsate instance reports that it
        // handled the message, nothing below runs, so no counter change and no notification.
        if (Utils.isPulsateEnabled() && PulsateFactory.INSTANCE.getInstance().onMessageReceived(remoteMessage)) {
            return;
        }

        Map<String, String> data = remoteMessage.getData();
        // The sender value is compared ignoring case, so "ONDOT" and "ondot" both take the handler
        // path.
        boolean isOndotNotification = !data.isEmpty() && data.containsKey("sender") &&
                "Ondot".equalsIgnoreCase(data.get("sender"));
        if (isOndotNotification) {
            // Ondot messages are passed on to the dedicated handler
            Intent intent = new Intent(this, PushNotificationLandingActivity.class);
            // CLEAR_TOP brings an existing landing activity to the top instead of stacking a
            // second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // notificationHandler is set by the service's injector when the service is created.
            notificationHandler.handleNotification(getApplicationContext(), intent, remoteMessage);
            return;
        }

        remoteMessage.getMessageId();
        remoteMessage.getFrom();
        // Read once and reused by both branches below when they build the notification.
        int priority = remoteMessage.getPriority();
        // A "payload" entry takes precedence: a message with both a payload and a notification
        // part goes down this branch and ignores the notification part.
        if (data.containsKey("payload")) {
            String body = data.get("payload");
            String actions = data.get("actions");
            // A missing or empty payload still produces a notification, using the generic message
            // text.
            if (TextUtils.isEmpty(body))
                body = Utils.getString(R.string.notification_generic_message);

            String firstAction = null;
            String firstActionName = "";
            if (!TextUtils.isEmpty(actions)) {
                // Only the first comma-separated entry is used, trimmed; for example " X ,Y"
                // yields firstAction "X", and "Y" is ignored.
                String[] actionsArray = actions.split(",");
                String firstActionKey = Stream.of(actionsArray).findFirst().orElse("");
                firstAction = firstActionKey.trim();
                // When the key is absent, the entry is null, or its title resolves empty,
                // firstActionName stays "" and no action button is added later.
                if (NavigationBadgeCounter.badges.containsKey(firstAction)) {
                    NavigationBadgeCounter.BadgeInfo badgeInfo = NavigationBadgeCounter.badges.get(firstAction);
                    if (badgeInfo != null) {
                        firstActionName = Utils.getString(badgeInfo.titleRes);
                    }
                }
            }

            // Records the receipt before the counter update, and only for payload messages.
            FcmHelper.recordMessageReceived(this);

            // Updating Local Store for display any variations in UI badge number
            PreferenceStore.setInt(PreferenceStore.getInt("NEW_NOTIFICATION_COUNT") + 1, "NEW_NOTIFICATION_COUNT");

            // Tell the running controller to refresh the counter
            Handler handler = IFSActivityController.controllerHandler;
            // The handler is null when no controller is running; the stored count is still
            // incremented, so a later screen can read it.
            if (handler != null) {
                int index = IFSActivityController.ControllerHandler.WHAT_REFRESH;
                handler.sendEmptyMessage(1);
            }

            // Re-read after the increment so the title matches the stored value; if it was 2
            // before this message, the plural resource is picked for 3, with 3 as the format
            // argument.
            int countNotfiUnread = PreferenceStore.getInt("NEW_NOTIFICATION_COUNT");
            String titleMsg = Utils.getPluralString(R.plurals.notifications_new_messages, countNotfiUnread, countNotfiUnread);

            Intent intent = new Intent(this, PushNotificationLandingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for the body tap
            // across messages. FLAG_IMMUTABLE satisfies the mutability flag that newer Android
            // versions require.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_UPDATE_CURRENT);

            @SuppressWarnings("ConstantConditions") String channelId = Utils.getString(R.string.notification_channel_id);
            // A null resource value is turned into an empty string so the builder always gets a
            // non-null channel id.
            if (Objects.isNull(channelId)) {
                channelId = "";
            }

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setSmallIcon(R.drawable.fi_icon_notification);
            notificationBuilder.setContentTitle(titleMsg);
            notificationBuilder.setContentText(body);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setPriority(priority);

            notificationBuilder.setContentIntent(pendingIntent);

            // A button is added only when both the action key and its resolved title are
            // non-empty.
            if (!TextUtils.isEmpty(firstAction)) {
                if (!TextUtils.isEmpty(firstActionName)) {
                    String sanitizedFirstTimestampAction = firstAction;
                    Intent actionIntent = new Intent("intent.pushnotification.action");
                    // Setting an explicit component lets the custom action string reach the
                    // landing activity inside this package.
                    actionIntent.setComponent(new ComponentName(getApplicationContext().getPackageName(), PushNotificationLandingActivity.class.getName()));
                    // Unlike the body tap, the button starts the activity in a fresh task,
                    // clearing any activities already in that task.
                    actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    actionIntent.putExtra("actions", sanitizedFirstTimestampAction);
                    // Passes the same number that notify() uses as the notification id below.
                    actionIntent.putExtra("NOTIFICATION_ID_KEY", 9999);
                    // Masks the clock to its low 28 bits so the value fits a non-negative int; for
                    // example 0x123456789 becomes 0x3456789. A new code per message keeps
                    // FLAG_UPDATE_CURRENT from merging this button's intent with an earlier one.
                    int reqCode = (int) ((long) System.currentTimeMillis() & 0xfffffff);

                    PendingIntent actionPendingIntent = PendingIntent.getActivity(this, reqCode /* request code */,
                            actionIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Action notificationAction = new NotificationCompat.Action.Builder(0, firstActionName, actionPendingIntent).build();

                    notificationBuilder.addAction(notificationAction);
                    notificationBuilder.setAutoCancel(true);
                }
            }


            NotificationManagerCompat notificationCanceller = NotificationManagerCompat.from(this);

            // Without the permission nothing is shown, but the unread counter has already been
            // incremented above.
            if (ContextCompat.checkSelfPermission(PushNotificationMessagingService.this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // A null tag with the fixed id 9999 means each new notification replaces the one
                // already shown instead of adding another.
                notificationCanceller.notify(null, 9999, notificationBuilder.build());
            }
        } else if (remoteMessage.getNotification() != null) {
            // Reached only when there is no "payload" entry and a notification part exists; a data
            // message without a payload shows nothing.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            notification.toString();
            Intent intent = new Intent(this, PushNotificationLandingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_UPDATE_CURRENT);

            @SuppressWarnings("ConstantConditions") String channelId = Utils.getString(R.string.notification_channel_id);
            if (Objects.isNull(channelId)) {
                channelId = "";
            }
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setSmallIcon(R.drawable.fi_icon_notification);
            // Title and body come straight from the notification part; this branch does not touch
            // the unread counter or the controller handler.
            notificationBuilder.setContentTitle(notification.getTitle());
            notificationBuilder.setContentText(notification.getBody());
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setPriority(priority);
            notificationBuilder.setContentIntent(pendingIntent);

            // The click action is used directly as the badges key; the button is added only if a
            // non-null entry exists. Unlike the payload branch, this branch does not check that
            // the title is non-empty.
            String clickAction = notification.getClickAction();
            if (NavigationBadgeCounter.badges.containsKey(clickAction)) {
                NavigationBadgeCounter.BadgeInfo badgeInfo = NavigationBadgeCounter.badges.get(clickAction);
                if (badgeInfo != null) {
                    String firstActionName = Utils.getString(badgeInfo.titleRes);
                    Intent actionIntent = new Intent(this, PushNotificationLandingActivity.class);
                    actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    actionIntent.putExtra("actions", clickAction);
                    actionIntent.putExtra("NOTIFICATION_ID_KEY", 9999);
                    // Same 28-bit masking as in the payload branch, so each button gets its own
                    // PendingIntent.
                    int reqCode = (int) ((long) System.currentTimeMillis() & 0xfffffff);
                    PendingIntent actionPendingIntent = PendingIntent.getActivity(this, reqCode,
                            actionIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Action notificationAction = new NotificationCompat.Action(R.drawable.messages,
                            firstActionName, actionPendingIntent);
                    notificationBuilder.addAction(notificationAction);
                }
            }

            NotificationManagerCompat notificationCanceller = NotificationManagerCompat.from(this);

            if (ContextCompat.checkSelfPermission(PushNotificationMessagingService.this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                notificationCanceller.notify(null, 9999, notificationBuilder.build());
            }
        }
    }

    @Override
    public final void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public final void onNewToken(String newToken) {
        // Taken once before the branch so both helpers receive the same trigger time.
        long onNewTokenTriggerTime = System.currentTimeMillis();
        // With an active session the existing registration gets the new token; otherwise push
        // registration is redone and cached state is cleared afterwards.
        if (SessionManager.getInstance().sessionActive) {
            FcmHelper.updateToken(onNewTokenTriggerTime, getApplicationContext(), newToken);
        } else {
            FcmHelper.registerPushNotifications(getApplicationContext(), onNewTokenTriggerTime);
            Utils.clearCachedState();
        }
        // The base class is called only after the local helpers have run, and Pulsate is given the
        // token last.
        super.onNewToken(newToken);
        if (Utils.isPulsateEnabled()) {
            PulsateFactory.INSTANCE.getInstance().onNewToken(newToken);
        }
    }

    /**
     * Like the other final overrides here, it only delegates to the base class; final stops
     * subclasses from changing it.
     */
    @Override
    public final void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }
}
