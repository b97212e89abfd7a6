package listeners;

import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;

/**
 * Told which link of the push settings list the user is editing, and when back leaves the editor.
 */
public interface SubscriptionLinkListener {
    void onLinkSelected(SubscriptionLink link);

    void onBack();
}
