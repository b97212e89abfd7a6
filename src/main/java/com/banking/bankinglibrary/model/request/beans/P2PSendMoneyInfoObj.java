/*
 * Holds a payment's source account, amount, message, token type and id, transfer speed and
 * second-factor token, each a string that Simple XML writes into a payment element. The customer
 * id comes from P2PBaseInfoObj, and the request type is fixed at 1037.
 */
package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Sends a person-to-person payment (P2PSendMoneyRequest).
 */
@Root(name = "payment", strict = false)
public class P2PSendMoneyInfoObj extends P2PBaseInfoObj {

    /**
     * The element names come from the annotations, not the field names, so renaming a field leaves
     * the XML unchanged; required=false lets any of these stay null and be left out.
     */
    @Element(name = "fromAccountId", required = false)
    private String mFromAccountId;
    /**
     * The amount travels as text, so whatever formatting the caller uses is sent as given, with no
     * rounding or parsing here.
     */
    @Element(name = "amount", required = false)
    private String mAmount;
    @Element(name = "message", required = false)
    private String mMessage;
    @Element(name = "tokenType", required = false)
    private String mTokenType;
    @Element(name = "tokenId", required = false)
    private String mTokenId;
    @Element(name = "transferSpeed", required = false)
    private String mTransferSpeed;
    @Element(name = "secondFactorToken", required = false)
    private String mSecondFactorToken;

    public P2PSendMoneyInfoObj() {
        setRequestType(1037);
    }

    public String getFromAccountId() {
        return mFromAccountId;
    }

    public void setFromAccountId(String fromAccountId) {
        mFromAccountId = fromAccountId;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public void setTokenType(String tokenType) {
        mTokenType = tokenType;
    }

    public String getTokenId() {
        return mTokenId;
    }

    public void setTokenId(String tokenId) {
        mTokenId = tokenId;
    }

    public String getTransferSpeed() {
        return mTransferSpeed;
    }

    public void setTransferSpeed(String transferSpeed) {
        mTransferSpeed = transferSpeed;
    }

    public String getSecondFactorToken() {
        return mSecondFactorToken;
    }

    public void setSecondFactorToken(String secondFactorToken) {
        mSecondFactorToken = secondFactorToken;
    }
}
