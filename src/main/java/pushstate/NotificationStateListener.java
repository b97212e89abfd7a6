package pushstate;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.subscription.Entry;
import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionAction;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.banking.bankinglibrary.notifications.ns.Destination;
import com.banking.bankinglibrary.notifications.ns.NSCoordinator;
import com.banking.bankinglibrary.notifications.ns.NSCoordinatorListener;

import fcm.FcmHelper;
import listeners.PushSettingsListener;
import session.SessionManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * The push settings' registration state, kept across a recreation of the settings screen. It
 * listens to the notification service (the device's push destination) and to the alert service
 * (the subscriptions), moves between the states below and tells the settings screen, when one is
 * attached through listenerRef.
 */
public class NotificationStateListener implements NSCoordinatorListener {

    public static final int STATE_NONE = 0;
    public static final int STATE_TOKEN_CLEAR_PENDING = 1;
    public static final int STATE_TOKEN_UPDATE_PENDING = 2;
    public static final int STATE_REGISTER_PENDING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_SUBSCRIBE_PENDING = 5;

    public int state;
    public String fiId;
    public WeakReference<PushSettingsListener> listenerRef;

    /** One alert type an account is offered by default, with its open-ended condition. */
    public static final class AccountLinkEntry {
        public final EventTypeEnum eventType;
        public final SubscriptionCondition condition;

        public AccountLinkEntry(EventTypeEnum eventType, SubscriptionCondition condition) {
            this.eventType = eventType;
            this.condition = condition;
        }
    }

    private PushSettingsListener listener() {
        return null == listenerRef ? null : listenerRef.get();
    }

    /** Asks the notification service for the device's push destination (create, update or look up). */
    public void register(NSCoordinator.NSEnum type) {
        if (STATE_NONE == state) {
            state = STATE_REGISTER_PENDING;
        }
        NSCoordinator.getInstance().addOperationForDestination(type, FcmHelper.getDestinationId());
    }

    public void onRegisterError(NSCoordinator.NSEnum type) {
        state = STATE_NONE;
        PushSettingsListener listener = listener();
        if (null != listener) {
            listener.requestNetworkTimeout();
        }
    }

    /** A later resume: redraws from what is loaded once the destination is known. */
    public void refresh() {
        PushSettingsListener listener = listener();
        if (null != listener && STATE_READY == state) {
            listener.onRebuild();
        }
    }

    @Override
    public void onSuccess(NSCoordinator.NSEnum operation) {
        if (NSCoordinator.NSEnum.DELETE == operation) {
            return;
        }
        // The destination is known now; a cleared or new token leaves the subscriptions to be
        // read again with it.
        boolean reload = STATE_TOKEN_CLEAR_PENDING == state || STATE_TOKEN_UPDATE_PENDING == state;
        state = STATE_READY;
        if (reload) {
            MAISCoordinator.getInstance().loadSubscriptions();
        } else if (MAISCoordinator.getInstance().hasLoadedSubscriptions()) {
            onSubscriptionsLoaded();
        }
    }

    @Override
    public void onFailure(NSCoordinator.NSEnum operation) {
        onRegisterError(operation);
    }

    /** MAIS: the customer's subscriptions are loaded. */
    public void onSubscriptionsLoaded() {
        PushSettingsListener listener = listener();
        if (null != listener && STATE_READY == state) {
            listener.onRebuild();
        }
    }

    /** MAIS: a subscription was stored; a new one needs the list rebuilt to get its id. */
    public void onSubscriptionSaved(Subscription subscription, boolean created) {
        state = STATE_READY;
        PushSettingsListener listener = listener();
        if (null == listener) {
            return;
        }
        if (created) {
            listener.onRebuild();
        } else {
            Entry account = subscription.getEntry(Entry.ACCOUNT);
            SubscriptionLink link = new SubscriptionLink(subscription.getId(), subscription.getEventType(),
                    getCondition(subscription), null == account ? null : account.value, false);
            link.setPushOn(subscription.hasChannel(Destination.Protocol.PUSH, FcmHelper.getDestinationId()));
            listener.onLinkUpdated(link);
        }
    }

    /** MAIS: a subscription is gone at the service; its row keeps its settings without an id. */
    public void onSubscriptionRemoved(String subscriptionId) {
        state = STATE_READY;
        PushSettingsListener listener = listener();
        if (null != listener) {
            listener.onSubscriptionCleared(subscriptionId);
        }
    }

    /** MAIS: a call failed or timed out. */
    public void onSubscriptionError() {
        state = STATE_READY;
        PushSettingsListener listener = listener();
        if (null != listener) {
            listener.requestNetworkTimeout();
        }
    }

    public String getUserId() {
        return SessionManager.getInstance().userId;
    }

    public static List getAccounts() {
        AccountDetailsDataContainer container = (AccountDetailsDataContainer) SessionManager.getInstance()
                .getDataContainer(AccountDetailsDataContainer.class.getName());
        return null == container ? Collections.<Account>emptyList() : container.getList();
    }

    public static boolean isValidDestination(String destinationId) {
        return !TextUtils.isEmpty(destinationId) && !FcmHelper.ID_NOT_SET.equals(destinationId);
    }

    /** Adds the device's push channel to the subscription. */
    public static Subscription addDestination(Subscription subscription, String destinationId, boolean primary) {
        subscription.actions.add(new SubscriptionAction(Destination.Protocol.PUSH, destinationId, primary));
        return subscription;
    }

    /** Points the subscription at the account and the condition; true if either changed. */
    public static boolean updateCondition(Subscription subscription, String accountId, SubscriptionCondition condition) {
        boolean changed = false;
        Entry account = subscription.getEntry(Entry.ACCOUNT);
        if (null == account) {
            subscription.entries.add(new Entry(Entry.ACCOUNT, "EQ", accountId));
            changed = true;
        } else if (!TextUtils.equals(accountId, account.value)) {
            account.value = accountId;
            changed = true;
        }
        if (null != condition && !condition.isSame(getCondition(subscription))) {
            Entry entry = subscription.getEntry(Entry.CONDITION);
            if (null == entry) {
                subscription.entries.add(new Entry(Entry.CONDITION, condition.operator, condition.value));
            } else {
                entry.operator = condition.operator;
                entry.value = condition.value;
            }
            changed = true;
        }
        return changed;
    }

    /** The open-ended condition an alert type starts with; none for a type this app can't show. */
    public static SubscriptionCondition getDefaultCondition(EventTypeEnum type) {
        return type.isSupported() ? new SubscriptionCondition("ANY", null) : null;
    }

    public static SubscriptionCondition getCondition(Subscription subscription) {
        Entry entry = subscription.getEntry(Entry.CONDITION);
        return null == entry ? getDefaultCondition(subscription.getEventType())
                : new SubscriptionCondition(entry.operator, entry.value);
    }
}
