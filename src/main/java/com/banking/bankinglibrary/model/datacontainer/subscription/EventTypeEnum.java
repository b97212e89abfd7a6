package com.banking.bankinglibrary.model.datacontainer.subscription;

/**
 * The alert types an account can subscribe to. requiredFlags are the account capability bits an
 * alert needs (1: the account has a maturity date); UNKNOWN stands for a type this app can't show.
 */
public enum EventTypeEnum {
    LOW_BALANCE(0, true),
    HIGH_BALANCE(0, true),
    DEPOSIT(0, true),
    WITHDRAWAL(0, true),
    MATURITY_DATE(1, true),
    UNKNOWN(0, false);

    private final int requiredFlags;
    private final boolean supported;

    EventTypeEnum(int requiredFlags, boolean supported) {
        this.requiredFlags = requiredFlags;
        this.supported = supported;
    }

    public int getRequiredFlags() {
        return requiredFlags;
    }

    public boolean isSupported() {
        return supported;
    }

    /** The type of the given name, or UNKNOWN for a name this app does not know. */
    public static EventTypeEnum fromString(String name) {
        for (EventTypeEnum type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
