package bus;

import com.banking.bankinglibrary.utils.Utils;

/**
 * Posts events on the app's event bus.
 */
public final class EventDispatcher {

    public void post(Object event) {
        Utils.getEventBus().post(event);
    }
}
