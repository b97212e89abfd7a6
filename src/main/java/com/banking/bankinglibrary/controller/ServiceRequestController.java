package com.banking.bankinglibrary.controller;

import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;

/**
 * A screen that sends legacy requests to NetworkService and receives their results.
 */
public interface ServiceRequestController {

    void sendRequest(BaseInfoObj obj);
}
