package com.banking.bankinglibrary.model.datacontainer.RDC;

/**
 * The deposit terms the customer accepted (RDCAcceptRegistrationRequest): the deposit limit and
 * how check images are to be compressed.
 */
public class RDCAcceptRegistrationDataContainer {

    public String maxDepositAmount;
    public int compressionQuality;
    public String imageFormat;
    public int imageMaxPixelWidth;

    public String getMaxDepositAmount() {
        return maxDepositAmount;
    }

    public int getCompressionQuality() {
        return compressionQuality;
    }

    public String getImageFormat() {
        return imageFormat;
    }

    public int getImageMaxPixelWidth() {
        return imageMaxPixelWidth;
    }
}
