/*
 * Carries error details parsed by Simple XML. The code, message and type are read from children of
 * an errorInfo element, while the status message is read directly. The numeric status code is
 * filled in only through its setter.
 */
package com.banking.bankinglibrary.notifications.helper;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;

public class ErrorInfo implements Serializable {
    @Element(name = "errorCode", required = false)
    @Path("errorInfo")
    private String mCode;
    @Element(name = "errorMessage", required = false)
    @Path("errorInfo")
    private String mMessage;
    @Element(name = "errorType", required = false)
    @Path("errorInfo")
    private String mType;
    @Element(name = "statusMessage", required = false)
    protected String mStatusMessage;
    /**
     * Has no annotation, so parsing never sets it; it stays 0 until setStatusCode is called.
     */
    private int mStatusCode;


    public String getErrorCode() {
        return mCode;
    }

    public String getErrorMessage() {
        return mMessage;
    }

    public String getErrorType() {
        return mType;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        mStatusMessage = statusMessage;
    }

    @Override
    public final String toString() {
        return "ErrorInfo{" +
                "mStatusCode=" + mStatusCode +
                ", mStatusMessage='" + mStatusMessage + '\'' +
                ", mCode='" + mCode + '\'' +
                ", mMessage='" + mMessage + '\'' +
                ", mType='" + mType + '\'' +
                '}';
    }
}
