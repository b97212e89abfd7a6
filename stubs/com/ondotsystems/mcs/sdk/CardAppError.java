// Stand-in for the card-controls SDK's launch error.
package com.ondotsystems.mcs.sdk;

public class CardAppError {

    private final String message;

    public CardAppError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
