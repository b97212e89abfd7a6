package com.banking.bankinglibrary.model.request;

import androidx.appcompat.widget.b1_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.SRTSubmitSubscriptionInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import session.SessionManager;

import handlers.ResponseHandler;
import handlers.SRTSubmitSubscriptionResponseHandler;

/**
 * This class is responsible for creating and updating a subscription
 * based on the BaseInfoObj
 */
public class SRTSubmitSubscriptionRequest extends GatewayServiceRequest {

    /**
     * Constructor the defaults the method to post
     */
    public SRTSubmitSubscriptionRequest() {
        // default to create a new subscription
        setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception {
        // Only the nested subscription is serialized, not the info object itself.
        SRTSubmitSubscriptionInfoObj subscriptionInfoObj = (SRTSubmitSubscriptionInfoObj) this.mBaseInfoObj;

        return this.serialize(subscriptionInfoObj.getSubscription());
    }

    @Override
    public ResponseHandler getResponseHandler(String responsePayload) {
        return new SRTSubmitSubscriptionResponseHandler();
    }

    @Override
    public void setBaseInfoObj(BaseInfoObj infoObj)
    {
        // Calls the parent first so mBaseInfoObj is set before it is read below; the method chosen
        // here replaces the POST set by the constructor.
        super.setBaseInfoObj(infoObj);

        // Passing a different info type throws ClassCastException here, at set time, not when the
        // request is sent.
        SRTSubmitSubscriptionInfoObj submitSubscriptionInfoObj = (SRTSubmitSubscriptionInfoObj) mBaseInfoObj;

        // Check to see if we are creating a new subscription (POST) or updating one (PUT)
        if ( submitSubscriptionInfoObj.isCreatingNewSubscription() )
            setMethodType(1);
        else
            setMethodType(4);
    }

    @Override
    public String getURL() {
        // Read but unused; the URL is the same for create and update, and only the method
        // distinguishes them.
        SRTSubmitSubscriptionInfoObj infoObj = (SRTSubmitSubscriptionInfoObj) mBaseInfoObj;
        StringBuilder sb = new StringBuilder().append(mStrBaseUrl);
        Object args[] = new Object[2];
        // Only the fiid is encoded; the customer id goes in as it stands.
        args[0] = Utils.encode(Utils.getString(R.string.fiid));
        args[1] = SessionManager.getInstance().fiCustomerId;
        return b1_2.c(R.string.srt_create_subscription_url, args, sb);
    }
}
