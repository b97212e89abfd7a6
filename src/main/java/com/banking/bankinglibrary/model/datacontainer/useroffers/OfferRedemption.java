package com.banking.bankinglibrary.model.datacontainer.useroffers;

/**
 * One purchase rewards offer: the merchant, its teaser, when it expires, its image and whether it
 * is already on the customer's card.
 */
public class OfferRedemption {

    public static final int OFFER_STATUS_ON_CARD = 1;

    public String id;
    public String merchantName;
    public String preMessage;
    public int daysLeft;
    public String expiryDate;
    public String imageId;
    public int offerStatus;

    public String getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPreMessage() {
        return preMessage;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getImageId() {
        return imageId;
    }

    public int getOfferStatus() {
        return offerStatus;
    }
}
