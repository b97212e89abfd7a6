package com.banking.bankinglibrary.model.request.beans;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The data of one legacy request. The request type selects the request that NetworkService runs;
 * the request id, unique per object, keys the request and its listener in the session.
 */
public class BaseInfoObj {

    /**
     * Request ids count up from 1,000,000, apart from the fixed listener ids (0, 1, 21112) and the
     * login screens' time-based one.
     */
    private static final AtomicLong nextRequestId = new AtomicLong(1_000_000L);

    private int requestType;
    private final long requestId = nextRequestId.incrementAndGet();
    private int loadingStatusMessageId;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public long getRequestId() {
        return requestId;
    }

    public int getLoadingStatusMessageId() {
        return loadingStatusMessageId;
    }

    public void setLoadingStatusMessageId(int loadingStatusMessageId) {
        this.loadingStatusMessageId = loadingStatusMessageId;
    }
}
