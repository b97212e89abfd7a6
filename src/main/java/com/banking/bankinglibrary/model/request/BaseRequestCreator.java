package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.oauthauxclasses.GWSecurityException;
import com.intuit.security.SecureVaultException;

import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import handlers.ResponseHandler;

/**
 * A legacy request: URL, method (1 POST, 2 GET, 3 DELETE, 4 PUT), headers and body built from
 * its BaseInfoObj, and the handler for its answer. NetworkService sets the base URL and runs it.
 */
public abstract class BaseRequestCreator {

    protected BaseInfoObj mBaseInfoObj;
    protected String mStrBaseUrl;
    private int mMethodType = 2;
    private String mContentType = "application/xml";
    private int mLoadingStatusMessageId;

    public abstract String getURL();

    public abstract String getRequestBody() throws Exception;

    public abstract Map<String, String> getRequestHeaders()
            throws UnknownHostException, GWSecurityException, SecureVaultException;

    public abstract ResponseHandler getResponseHandler(String contentType);

    public void setBaseInfoObj(BaseInfoObj baseInfoObj) {
        mBaseInfoObj = baseInfoObj;
    }

    public BaseInfoObj getBaseInfoObj() {
        return mBaseInfoObj;
    }

    public void setBaseUrl(String baseUrl) {
        mStrBaseUrl = baseUrl;
    }

    public int getRequestType() {
        return mBaseInfoObj.getRequestType();
    }

    public int getMethodType() {
        return mMethodType;
    }

    public void setMethodType(int methodType) {
        mMethodType = methodType;
    }

    /** The string shown while the request runs. */
    public void setLoadingStatusMessageId(int loadingStatusMessageId) {
        mLoadingStatusMessageId = loadingStatusMessageId;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    /** Read and connect timeout in milliseconds. */
    public int getNetworkTimeout() {
        return 20000;
    }

    public String getTidHeaderName() {
        return "intuit_tid";
    }

    /** The headers every request carries: the content type and a fresh transaction id. */
    public Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", getContentType());
        headers.put(getTidHeaderName(), UUID.randomUUID().toString());
        return headers;
    }

    /** Writes an annotated bean as XML. */
    public String serialize(Object bean) throws Exception {
        StringWriter writer = new StringWriter();
        new Persister().write(bean, writer);
        return writer.toString();
    }
}
