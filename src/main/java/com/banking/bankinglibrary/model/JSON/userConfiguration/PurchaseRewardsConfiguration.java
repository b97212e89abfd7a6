package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * Purchase rewards settings: whether the feature is switched on for the user.
 */
public class PurchaseRewardsConfiguration {

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
