package message;

import base.ClearableRequest;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

/**
 * Local step: record the push token as tracked (enabled or not).
 */
public final class SyncTrackingMessage extends ClearableRequest {
    public final String token;
    public final boolean enabled;
    public final boolean force;

    public SyncTrackingMessage(Object listener, String token, boolean enabled, boolean force) {
        super(NSEventEnum.SYNC_TRACKING, null, null, listener);
        this.token = token;
        this.enabled = enabled;
        this.force = force;
    }
}
