/*
 * Holds one server error as five independent fields with plain getters and setters and no
 * validation. Each value stays at its default (0 or null) until its setter is called.
 */
package com.banking.bankinglibrary.model.datacontainer;

/**
 * An error answer of the server for one request: HTTP status, error code, type and message.
 */
public class ErrorDataContainer {

    /**
     * Stays 0 until setHttpStatusCode is called, so 0 cannot be told apart from a status that was
     * never set.
     */
    private int httpStatusCode;
    private String statusMessage;
    private String errorCode;
    private String errorType;
    private String errorMessage;

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
