package message;

import base.ClearableRequest;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

/**
 * Local step: look up the cached destination of a platform and token.
 */
public final class FindDestinationMessage extends ClearableRequest {
    public final String platform;
    public final String token;

    public FindDestinationMessage(Object listener, String platform, String token) {
        super(NSEventEnum.FIND_DESTINATION, null, null, listener);
        this.platform = platform;
        this.token = token;
    }
}
