package message;

import base.ClearableRequest;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

/**
 * Local step: look up the cached push destination of a token.
 */
public final class FindGcmDestinationMessage extends ClearableRequest {
    public final String token;

    public FindGcmDestinationMessage(Object listener, String token) {
        super(NSEventEnum.FIND_GCM_DESTINATION, null, null, listener);
        this.token = token;
    }
}
