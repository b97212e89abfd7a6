package com.banking.bankinglibrary.model.datacontainer.RDC;

import java.util.List;

/**
 * The bank's answer to a check image (RDCFrontCheckRequest, RDCDepositCheckRequest): the image
 * status, warnings as parallel code and message lists, and for a deposit its status and
 * confirmation number.
 */
public class RDCImageProcessDataContainer {

    public String registerStatus;
    public boolean showBackImage;
    public List<String> warningCodes;
    public List<String> warningMessage;
    public String depositStatus;
    public String confirmationNumber;

    public String getRegisterStatus() {
        return registerStatus;
    }

    /** True once the front image is accepted and the back is to be captured. */
    public boolean shouldShowBackImage() {
        return showBackImage;
    }

    public List<String> getWarningCodes() {
        return warningCodes;
    }

    public List<String> getWarningMessage() {
        return warningMessage;
    }

    public String getDepositStatus() {
        return depositStatus;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }
}
