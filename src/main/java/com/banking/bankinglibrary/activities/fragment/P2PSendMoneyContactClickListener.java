/*
 * Click handler that opens P2PContactFragment in the pay tab for the contact held by a
 * P2PSendMoneyFragment.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

public final class P2PSendMoneyContactClickListener implements android.view.View.OnClickListener {
    public final P2PSendMoneyFragment fragment;

    public P2PSendMoneyContactClickListener(P2PSendMoneyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        int unusedValue = P2PSendMoneyFragment.staticValue;
        P2PSendMoneyFragment fragment = this.fragment;
        Bundle bundle = new Bundle();
        bundle.putSerializable("p2p_key_contact_entry", fragment.contactEntry);
        // The contact is passed twice, whole as a Serializable and by its id, with editable mode
        // off. A null contactEntry throws here, before any screen is pushed.
        bundle.putString("p2p_key_contact_id", fragment.contactEntry.getId());
        bundle.putBoolean("p2p_key_editable_mode", false);
        fragment.p2pActivity.pushScreen(Utils.getString(R.string.p2p_pay_tab_tag), P2PContactFragment.class, bundle);
    }
}
