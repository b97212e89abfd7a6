/*
 * Sends a password change through the MFA base request with method type 1. The whole
 * ChangePasswordInfoObj is serialized as the body, the URL embeds the encoded FI id, and the
 * generic StatusResponseHandler reads the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ChangePasswordInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.StatusResponseHandler;

public class ChangePasswordRequest extends MFABaseRequest {

    public ChangePasswordRequest() {
        setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception {
        return serialize((ChangePasswordInfoObj) mBaseInfoObj);
    }

    @Override
    public ResponseHandler getResponseHandler(String a_mediaType) {
        return new StatusResponseHandler();
    }

    @Override
    public String getURL() {
        // The FI id passes through Utils.encode before it is bound, so the encoded form is what
        // appears in the auth_changePinPassword path.
        Object[] bindDataObject = new Object[]{Utils.encode(Utils.getString(R.string.fiid))};
        return new StringBuilder().append(mStrBaseUrl).append(Utils.getFormatted(R.string.auth_changePinPassword, bindDataObject)).toString();
    }
}
