/*
 * Holds the login screen's settings as read from configuration JSON: each text is a
 * LocalizationLabel of per-language strings, two nested objects carry the forgot-login label and
 * the registration link, and two flags switch remember-me and password reveal. Object fields start
 * as empty instances, so a freshly built configuration returns empty labels rather than null.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

/**
 * The login screen's configured texts and options.
 */
public class LoginPageConfiguration {

    /** The forgot-login link's label. */
    public static class ForgotLoginData {
        /**
         * Starts empty, and an empty LocalizationLabel returns null from getString because it has
         * neither an English nor any other text.
         */
        public LocalizationLabel loginPageLinkLabel = new LocalizationLabel();

        public LocalizationLabel getLoginPageLinkLabel() {
            return loginPageLinkLabel;
        }
    }

    /** The sign-up link; none means no sign-up on the login screen. */
    public static class RegistrationData {
        /**
         * Null unless configured; no default link is set here.
         */
        public String link;

        public String getLink() {
            return link;
        }
    }

    /**
     * Each ...Map field is a LocalizationLabel keyed by language code, not a java.util.Map; for a
     * French locale with labels {en: "Sign in", es: "Entrar"}, getStringForLocale finds no "fr"
     * text and returns the English one.
     */
    public LocalizationLabel loginMessageMap = new LocalizationLabel();
    public LocalizationLabel userNameLabelMap = new LocalizationLabel();
    public LocalizationLabel passwordLabelsMap = new LocalizationLabel();
    public LocalizationLabel loginButtonLabelsMap = new LocalizationLabel();
    public LocalizationLabel rememberMeLinkLabelMap = new LocalizationLabel();
    public ForgotLoginData forgotLoginData = new ForgotLoginData();
    public RegistrationData registrationData = new RegistrationData();
    /**
     * Both flags default to false, so remember-me and password reveal stay off unless configured
     * true.
     */
    public boolean rememberMeEnabled;
    public boolean showPasswordEnabled;

    public LocalizationLabel getLoginMessageMap() {
        return loginMessageMap;
    }

    public LocalizationLabel getUserNameLabelMap() {
        return userNameLabelMap;
    }

    public LocalizationLabel getPasswordLabelsMap() {
        return passwordLabelsMap;
    }

    public LocalizationLabel getLoginButtonLabelsMap() {
        return loginButtonLabelsMap;
    }

    public LocalizationLabel getRememberMeLinkLabelMap() {
        return rememberMeLinkLabelMap;
    }

    public ForgotLoginData getForgotLoginData() {
        return forgotLoginData;
    }

    public RegistrationData getRegistrationData() {
        return registrationData;
    }

    public boolean isRememberMeEnabled() {
        return rememberMeEnabled;
    }

    public boolean isShowPasswordEnabled() {
        return showPasswordEnabled;
    }
}
