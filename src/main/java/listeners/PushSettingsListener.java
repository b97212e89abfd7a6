package listeners;

import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

/**
 * The push settings screen as the registration state (NotificationStateListener) sees it: told
 * when the notification and alert services answer, fail or time out.
 */
public interface PushSettingsListener {
    void requestNetworkTimeout();

    void onRebuild();

    void onDataRefreshed();

    void onRefresh();

    void onRefreshLinks();

    void onSubscriptionCleared(String subscriptionId);

    void onLinkUpdated(SubscriptionLink link);

    void onLinkRemoved(SubscriptionLink link);

    void onLinkRefreshed(SubscriptionLink link);
}
