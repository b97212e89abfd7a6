package com.banking.bankinglibrary.model.datacontainer.fundingaccount;

/**
 * An account that bill payments can be paid from; one may be the user's default.
 */
public class FundingAccount {

    private String fundingAccId;
    private String nickName;
    private String providerAccountNumber;
    private boolean isDefault;

    public String getFundingAccId() {
        return fundingAccId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProviderAccountNumber() {
        return providerAccountNumber;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
