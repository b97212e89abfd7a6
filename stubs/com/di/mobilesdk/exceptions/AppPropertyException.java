// Stand-in for the mobile SDK's exception for an unreadable app property.
package com.di.mobilesdk.exceptions;

public class AppPropertyException extends Exception {

    public AppPropertyException(Throwable cause) {
        super(cause);
    }
}
