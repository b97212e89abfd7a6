package com.banking.bankinglibrary.interfaces;

import android.os.Message;

/**
 * Receives the result of a request run by NetworkService: arg1 is the status code, arg2 the
 * request type.
 */
public interface NetworkEventListener {

    void onNetworkEvent(Message message);

    /** The status codes carried in arg1. */
    enum Status {
        GENERAL_ERROR(2001),
        SUCCESS(2002),
        NETWORK_ERROR(2004),
        SESSION_ENDED(2005),
        NO_CONNECTION(2007),
        SERVER_ERROR(2008),
        TIMEOUT(2009),
        UNKNOWN_HOST(2010),
        SERVICE_UNAVAILABLE(2016),
        ACCESS_DENIED(2017),
        UNKNOWN(2999);

        public final int code;

        Status(int code) {
            this.code = code;
        }

        public static Status fromCode(int code) {
            for (Status status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }
}
