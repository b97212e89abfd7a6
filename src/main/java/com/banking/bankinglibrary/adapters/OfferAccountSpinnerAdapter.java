package com.banking.bankinglibrary.adapters;

import android.content.Context;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

/**
 * The purchase rewards account spinner: one row per account with its offer count; a picked row
 * goes to the selection listener set in spinnerListener.
 */
public final class OfferAccountSpinnerAdapter extends AccountSpinnerAdapter {
    public final List<AccountOfferRedemption> accountOffers;

    public OfferAccountSpinnerAdapter(Context context, List<AccountOfferRedemption> accountOffers,
                                      int selectedIndex) {
        super(context);
        this.accountOffers = accountOffers;
        this.selectedIndex = selectedIndex;
    }

    public static String getOffersText(AccountOfferRedemption redemption) {
        return Utils.getFormattedString(R.string.NavBarTitle_Offer, redemption.getOffers().size());
    }

    @Override
    public int getCount() {
        return accountOffers.size();
    }
}
