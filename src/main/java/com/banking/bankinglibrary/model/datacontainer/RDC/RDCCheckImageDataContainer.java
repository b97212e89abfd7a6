package com.banking.bankinglibrary.model.datacontainer.RDC;

/** The images of one deposited check (RDCGetImageRequest): each side as base64 of the image file sent with the deposit. */
public class RDCCheckImageDataContainer {

    public String frontImage;
    public String backImage;

    public String getFrontImage() {
        return frontImage;
    }

    public String getBackImage() {
        return backImage;
    }
}
