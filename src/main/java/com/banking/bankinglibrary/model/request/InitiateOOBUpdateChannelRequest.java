/*
 * Reuses InitiateOOBRequest's URL, method type and handler but sends a serialized
 * InitOOBwithNewDestInfoObj as the body, so the info object must be of that type.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.model.request.beans.InitOOBwithNewDestInfoObj;

public class InitiateOOBUpdateChannelRequest extends InitiateOOBRequest {

    @Override
    public String getRequestBody() throws Exception {
        final InitOOBwithNewDestInfoObj infoObj = (InitOOBwithNewDestInfoObj) mBaseInfoObj;
        return serialize(infoObj);
    }

}
