package message;

import base.ClearableRequest;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

/**
 * Local step: move tracking from the stored alert id to the push token.
 */
public final class ConvertGcmTrackingMessage extends ClearableRequest {
    public final String token;
    public final boolean force;

    public ConvertGcmTrackingMessage(Object listener, String token, boolean force) {
        super(NSEventEnum.CONVERT_GCM_TRACKING, null, null, listener);
        this.token = token;
        this.force = force;
    }
}
