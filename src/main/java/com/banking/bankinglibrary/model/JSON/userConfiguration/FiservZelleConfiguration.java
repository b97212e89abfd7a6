package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * Zelle settings of the Pridalia bridge: the step-up page opened before Zelle.
 */
public class FiservZelleConfiguration {

    public String stepUpUrl;

    public String getStepUpUrl() {
        return stepUpUrl;
    }
}
