package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

/**
 * Check deposit settings: the deposit history switch and the endorsement text shown on the
 * capture screen.
 */
public class RDCConfiguration {

    /** shutOffSwitch turns the deposit history off. */
    public static class DepositHistory {
        public boolean shutOffSwitch;

        public boolean isShutOffSwitch() {
            return shutOffSwitch;
        }
    }

    public DepositHistory depositHistory = new DepositHistory();
    public LocalizationLabel endorsementInstructions = new LocalizationLabel();

    public DepositHistory getDepositHistory() {
        return depositHistory;
    }

    public LocalizationLabel getEndorsementInstructions() {
        return endorsementInstructions;
    }
}
