package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * One entry of the user's profile statuses: which profile item it is and its state (the reason
 * INACTIVE marks a revoked alternate credential).
 */
public class ProfileStatus {

    public enum ProfileStatusType {
        ALTERNATE_CREDENTIAL,
        ESIGN,
        TCPA
    }

    public static class Status {
        public String reason;
    }

    public ProfileStatusType type;
    public Status status = new Status();
}
