package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

/**
 * The device threat check at login: whether it runs, the risk score that blocks the login and the
 * message shown then.
 */
public class TasConfiguration {

    public boolean enabled;
    public int riskThreshold;
    public String tasClientInfoObj;
    public LocalizationLabel displayErrorMessage = new LocalizationLabel();

    public boolean getEnabled() {
        return enabled;
    }

    public int getRiskThreshold() {
        return riskThreshold;
    }

    public String getTasClientInfoObj() {
        return tasClientInfoObj;
    }

    public LocalizationLabel getDisplayErrorMessage() {
        return displayErrorMessage;
    }
}
