// Stand-in for the mobile SDK's checked security exception (vault and credential failures).
package com.di.mobilesdk.exceptions;

public class SecurityException extends Exception {

    public SecurityException(String message) {
        super(message);
    }

    public SecurityException(Throwable cause) {
        super(cause);
    }
}
