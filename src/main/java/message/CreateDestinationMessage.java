/*
 * Carries a request to register this device for push delivery. The base request gets the
 * create-destination event, a POST agent request to the given URL, the headers and the listener,
 * while the device's platform, token, tracking id and platform name travel with it as fields.
 */
package message;

import base.ClearableRequest;

import com.banking.bankinglibrary.notifications.ns.NSEventEnum;

import com.banking.bankinglibrary.notifications.ns.Destination;

import java.util.Map;

import net.AgentRequest;

/**
 * Adds this device as a push destination of the customer (POST).
 */
public final class CreateDestinationMessage extends ClearableRequest {
    public final String platform;
    public final String token;
    public final String trackingId;
    public final String platformName;
    /**
     * The delivery type is fixed to push for every message of this kind.
     */
    public final Destination.Protocol deliveryType = Destination.Protocol.PUSH;

    public CreateDestinationMessage(String url, Map<String, String> headers, Object listener,
                                    String platform, String token, String trackingId, String platformName) {
        super(NSEventEnum.CREATE_DESTINATION, new AgentRequest(NSEventEnum.CREATE_DESTINATION, "POST", url), headers, listener);
        this.platform = platform;
        this.token = token;
        this.trackingId = trackingId;
        this.platformName = platformName;
    }
}
