package listeners;

import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

/**
 * The alert condition editor of the push settings screen: opened for a link (or, with none, for
 * the link the settings list has active).
 */
public interface ConditionEditorListener {
    void openEditor(SubscriptionLink link, String accountName);
}
