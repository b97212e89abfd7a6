package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PBaseInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import handlers.ResponseHandler;
import session.SessionManager;

/**
 * A person-to-person request: its path (institution, customer, then the extra parts) is formatted
 * from one url string; a request that posts sends its info object as the body. An answer that
 * lists items of getResultClass is kept in the session under that class's name.
 */
public abstract class P2PBaseRequest extends GatewayServiceRequest {

    private final int urlResId;

    public P2PBaseRequest(int methodType, int urlResId) {
        this.urlResId = urlResId;
        setMethodType(methodType);
    }

    /** The parts of the path after the institution and customer. */
    public Object[] getPathParts() {
        return new Object[0];
    }

    @Override
    public String getURL() {
        Object[] parts = getPathParts();
        Object[] args = new Object[parts.length + 2];
        args[0] = Utils.formatFiid(Utils.getString(R.string.fiid));
        args[1] = ((P2PBaseInfoObj) mBaseInfoObj).getFICustomerId();
        System.arraycopy(parts, 0, args, 2, parts.length);
        return mStrBaseUrl + Utils.getFormattedString(urlResId, args);
    }

    @Override
    public String getRequestBody() throws Exception {
        return getMethodType() == 1 ? serialize(mBaseInfoObj) : null;
    }

    public Class<?> getResultClass() {
        return null;
    }

    /** A handler that keeps the answer, read as the given class, in the session under that class's name. */
    static ResponseHandler keepAs(final Class<?> type) {
        return new ResponseHandler() {
            @Override
            public void parse(String response) {
                SessionManager.getInstance().putDataContainer(type.getName(), new Gson().fromJson(response, type));
            }
        };
    }

    @Override
    public ResponseHandler getResponseHandler(String contentType) {
        final Class<?> resultClass = getResultClass();
        if (resultClass == null) {
            return null;
        }
        return new ResponseHandler() {
            @Override
            public void parse(String response) {
                ArrayList<?> items = new Gson().fromJson(response, TypeToken.getParameterized(ArrayList.class, resultClass).getType());
                SessionManager.getInstance().putDataContainer(resultClass.getName(), items);
            }
        };
    }
}
