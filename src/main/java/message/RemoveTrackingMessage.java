package message;

import base.ClearableRequest;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

/**
 * Local step: forget the tracked push token.
 */
public final class RemoveTrackingMessage extends ClearableRequest {
    public RemoveTrackingMessage(Object listener) {
        super(NSEventEnum.REMOVE_TRACKING, null, null, listener);
    }
}
