package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * Bill pay settings: the shut-off switch, the payment date model, amount limits, memo and date
 * rules, expedited payments and where unregistered users sign up.
 */
public class BillPayConfiguration {

    /** Whether the chosen date is the day the payment is sent or the day it arrives. */
    public enum BillPayPaymentModel {
        SEND_ON, DELIVER_BY
    }

    /** Amount limits of one payment, as decimal strings. */
    public static class BillPaymentRulesConfig {
        public String minimum;
        public String maximum;

        public String getMinimum() {
            return minimum;
        }

        public String getMaximum() {
            return maximum;
        }
    }

    /** Where a user without bill pay registers. */
    public static class BillPayRegistrationConfig {
        public String url;

        public String getUrl() {
            return url;
        }
    }

    public boolean shutOffSwitch;
    public boolean completeConfigurationReceived;
    public String paymentDateModel;
    public BillPaymentRulesConfig rules = new BillPaymentRulesConfig();
    public BillPayRegistrationConfig registration;
    public boolean expeditedPaymentsEnabled;
    public boolean dateRequired = true;
    /** Characters a memo may hold. */
    public String memoPattern = "[A-Za-z0-9 .,'#&/-]*";

    public boolean isShutOffSwitch() {
        return shutOffSwitch;
    }

    public boolean isCompleteConfigurationReceived() {
        return completeConfigurationReceived;
    }

    public String getPaymentDateModel() {
        return paymentDateModel;
    }

    public BillPaymentRulesConfig getRules() {
        return rules;
    }

    public BillPayRegistrationConfig getRegistration() {
        return registration;
    }
}
