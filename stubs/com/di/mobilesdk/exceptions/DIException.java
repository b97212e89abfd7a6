// Stand-in for the mobile SDK's unchecked exception for a failed SDK call.
package com.di.mobilesdk.exceptions;

public class DIException extends RuntimeException {

    public DIException(String message) {
        super(message);
    }
}
