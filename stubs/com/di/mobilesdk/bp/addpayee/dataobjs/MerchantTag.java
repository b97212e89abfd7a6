// Stand-in for the bill pay SDK's merchant tag (com.di.mobilesdk).
package com.di.mobilesdk.bp.addpayee.dataobjs;

public class MerchantTag {
    private final String name;

    public MerchantTag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
