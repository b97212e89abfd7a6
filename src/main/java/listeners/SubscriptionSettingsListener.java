package listeners;

import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

/**
 * The push settings screen as its list rows and the condition editor see it.
 */
public interface SubscriptionSettingsListener {
    void onLinkSet(SubscriptionLink link);

    void queueLink(SubscriptionLink link);

    void onEventTypeChanged(String acctId, EventTypeEnum eventType);

    void onShowConditionEditor();

    void onEditorHidden();

    void onLinkPending(SubscriptionLink link);
}
