/*
 * Holds one ATM cash withdrawal: the interaction and ATM ids read from the ATM, the staged
 * withdrawal id, amount, receipt choice and locale are fixed at construction, while the OAuth2
 * token is filled in later. Every field type (String, float, boolean, Locale) is Serializable, so
 * the whole object can travel serialized.
 */
package com.banking.bankinglibrary.mcw;

import java.io.Serializable;
import java.util.Locale;

/**
 * One cash withdrawal at an ATM: the interaction scanned from the ATM, the staged withdrawal and,
 * once exchanged, the OAuth2 token that authorises it.
 */
public class MCWTransaction implements Serializable {

    private final String mInteractionId;
    private final String mAtmId;
    private final String mStagedId;
    private final float mAmount;
    private final boolean mPrintReceipt;
    private final Locale mLocale;
    /**
     * Null until setOAuth2Token is called; the only field that can change after construction.
     */
    private String mOAuth2Token;

    public MCWTransaction(String interactionId, String atmId, String stagedId, float amount,
                          boolean printReceipt, Locale locale) {
        mInteractionId = interactionId;
        mAtmId = atmId;
        mStagedId = stagedId;
        mAmount = amount;
        mPrintReceipt = printReceipt;
        mLocale = locale;
    }

    public String getInteractionId() {
        return mInteractionId;
    }

    public String getAtmId() {
        return mAtmId;
    }

    public String getStagedId() {
        return mStagedId;
    }

    public float getAmount() {
        return mAmount;
    }

    public boolean isPrintReceipt() {
        return mPrintReceipt;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public String getOAuth2Token() {
        return mOAuth2Token;
    }

    public void setOAuth2Token(String oAuth2Token) {
        mOAuth2Token = oAuth2Token;
    }
}
