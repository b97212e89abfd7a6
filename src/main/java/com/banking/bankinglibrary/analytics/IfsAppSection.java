package com.banking.bankinglibrary.analytics;

import java.util.Locale;

/**
 * The app sections a tracked screen belongs to.
 */
public enum IfsAppSection {
    MCW,
    MOBILE_CASH,
    TRANSFERS;

    /** The name sent to analytics, such as "mcw". */
    public String getTrackingName() {
        return name().toLowerCase(Locale.US);
    }
}
