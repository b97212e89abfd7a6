package com.banking.bankinglibrary.model.datacontainer;

import java.util.List;

/**
 * The MFA challenge of a sign-in: its type (SECONDARY_AUTHENTICATION, ...), status
 * (SECONDARY_AUTHENTICATION_REQUIRED, ACCEPTED, OK) and the masked phone numbers it can use.
 */
public class MFADataContainer {

    private String mfaType;
    private String mfaStatus;
    private List<String> displayNumberList;

    public MFADataContainer(String mfaType, String mfaStatus, List<String> displayNumberList) {
        this.mfaType = mfaType;
        this.mfaStatus = mfaStatus;
        this.displayNumberList = displayNumberList;
    }

    public String getMFAType() {
        return mfaType;
    }

    public String getMFAStatus() {
        return mfaStatus;
    }

    public List<String> getDisplayNumberList() {
        return displayNumberList;
    }
}
