package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

/**
 * The institution's pre-login configuration: contact phone and website, registration link, app
 * ratings, legacy-user conversion, message of the day, quick balance and security texts. Every
 * section has its defaults until the configuration is loaded. T is the messages type of the
 * section a caller reads.
 */
public class FISpecificConfiguration<T> {

    /** A phone number to call. */
    public static class Phone {
        public String phoneNumber;

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    /** A web link with optional query parameters. */
    public static class Link {
        public String url;
        public String queryParameters;

        public String getUrl() {
            return url;
        }

        public String getQueryParameters() {
            return queryParameters;
        }
    }

    /** Whether the quick balance (and its transactions) may be shown before login. */
    public static class QuickBalance {
        public boolean quickBalanceEnabled = true;
        public QuickBalanceTransaction quickBalanceTransaction = new QuickBalanceTransaction();

        public boolean isQuickBalanceEnabled() {
            return quickBalanceEnabled;
        }

        public QuickBalanceTransaction getQuickBalanceTransaction() {
            return quickBalanceTransaction;
        }
    }

    public static class QuickBalanceTransaction {
        public boolean transactionsEnabled;

        public boolean isTransactionsEnabled() {
            return transactionsEnabled;
        }
    }

    /** The warning shown on a rooted device. */
    public static class Security {
        public LocalizationLabel compromisedDeviceWarningLabel = new LocalizationLabel();

        public LocalizationLabel getCompromisedDeviceWarningLabel() {
            return compromisedDeviceWarningLabel;
        }
    }

    public Phone phone = new Phone();
    public Link website = new Link();
    public Link mobileRegistration = new Link();
    public CustomAppRatings appRatings = new CustomAppRatings();
    public AdaptiveConversionMessages adaptiveConversion = new AdaptiveConversionMessages();
    public String messageOfTheDay;
    public LocalizationLabel lastLoginMessageLabel;
    public QuickBalance quickBalance = new QuickBalance();
    public Security security = new Security();

    public Phone getPhone() {
        return phone;
    }

    public Link getWebsite() {
        return website;
    }

    public Link getMobileRegistration() {
        return mobileRegistration;
    }

    public CustomAppRatings getAppRatings() {
        return appRatings;
    }

    public AdaptiveConversionMessages getAdaptiveConversion() {
        return adaptiveConversion;
    }

    public String getMessageOfTheDay() {
        return messageOfTheDay;
    }

    public LocalizationLabel getLastLoginMessageLabel() {
        return lastLoginMessageLabel;
    }

    public QuickBalance getQuickBalance() {
        return quickBalance;
    }

    public Security getSecurity() {
        return security;
    }
}
