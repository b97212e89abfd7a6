/*
 * Orders MerchantTag objects by name, ignoring case; for example apple sorts before Banana. Both
 * tags need non-null names, or compare throws.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;

import java.util.Comparator;

public final class MerchantTagNameComparator implements Comparator {
    @Override
    public final int compare(Object arg0, Object arg1) {
        MerchantTag tag0 = (MerchantTag)arg0;
        MerchantTag tag1 = (MerchantTag)arg1;
        return tag0.getName().compareToIgnoreCase(tag1.getName());
    }
}
