/*
 * Fetches promotion messages, or opts out of one, depending on the request type fixed at
 * construction. The constructor maps MESSAGE_OPTOUT to method type code 4 and every other type to
 * code 2. getURL picks the URL resource and its fixed placement codes from the same type, filling
 * in the FIID and FI customer id from the info object.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj;
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum;
import com.banking.bankinglibrary.utils.Utils;

import handlers.MessagesResponseHandler;
import handlers.ResponseHandler;

public class MessagesRequest extends GatewayServiceRequest {

    /**
     * 1 * 1000 evaluates to 1000, which getNetworkTimeout returns.
     */
    private static final int NETWORK_TIMEOUT_MESSAGES = 1 * 1000;

    private MessageRequestTypeEnum requestTypeEnum;

    public MessagesRequest(MessageRequestTypeEnum requestTypeEnum) {
        // equals is called on the argument, so a null type throws NullPointerException here.
        if (requestTypeEnum.equals(MessageRequestTypeEnum.MESSAGE_OPTOUT)) {
            setMethodType(4);
        } else {
            setMethodType(2);
        }
        this.requestTypeEnum = requestTypeEnum;
    }

    @Override
    public String getURL() {
        MessagesInfoObj infoObject = (MessagesInfoObj) mBaseInfoObj;

        String urlSuffix = "";
        switch (requestTypeEnum) {
            case MESSAGE_LOGIN:
                urlSuffix = Utils.formatUrl(R.string.messages_detail_get_account_promotions_url,
                        infoObject.getFIID(), infoObject.getFICustomerId(), "MOBILE_ACCOUNT_TOP_1", "MOBILE_ACCOUNT_TOP_2",
                        "MOBILE_ACCOUNT_TOP_3", "MOBILE_ACCOUNT_CARD");
                return mStrBaseUrl + urlSuffix;
            case MESSAGE_OPTOUT:
                urlSuffix = Utils.formatUrl(R.string.promotion_optout_url,
                        infoObject.getFIID(), infoObject.getFICustomerId(), infoObject.getMessageId());
                return mStrBaseUrl + urlSuffix;
            case MESSAGE_LOGOUT:
                urlSuffix = Utils.formatUrl(R.string.messages_detail_get_logout_promotions_url,
                        infoObject.getFIID(), infoObject.getFICustomerId(), "MOBILE_LOGOUT");
                return mStrBaseUrl + urlSuffix;
            // Any other enum value leaves urlSuffix empty and returns it without the base URL.
            default:
                break;
        }

        return urlSuffix;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseString) {
        return new MessagesResponseHandler();
    }

    @Override
    public int getNetworkTimeout() {
        return NETWORK_TIMEOUT_MESSAGES;
    }

}
