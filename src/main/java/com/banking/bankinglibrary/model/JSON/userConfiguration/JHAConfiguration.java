package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * Jack Henry Zelle settings: the step-up page and the values the Zelle screen is opened with.
 */
public class JHAConfiguration {

    /** The Zelle screen to open first, as the provider names it. */
    public static class ScreenType {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public String stepUpUrl;
    public String fiId;
    public ScreenType screenType = new ScreenType();
    public String pId;
    public String environmentId;

    public String getStepUpUrl() {
        return stepUpUrl;
    }

    public String getFiId() {
        return fiId;
    }

    public ScreenType getScreenType() {
        return screenType;
    }

    public String getPId() {
        return pId;
    }

    public String getEnvironmentId() {
        return environmentId;
    }
}
