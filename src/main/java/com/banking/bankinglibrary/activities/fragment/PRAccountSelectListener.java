/*
 * Applies an account choice made in the PR account selector. It stores the index in the static
 * PRListFragment.selectedIndex and saves the chosen account id to shared preferences. It then sets
 * the static BaseListFragment.selectedPRAccountId and copies the index to the adapter. Last, it
 * refreshes the list and applies the list selection stored under LIST_SELECTED_INDEX again.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.banking.bankinglibrary.adapters.OfferAccountSpinnerAdapter;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.bankinglibrary.utils.Utils;

import app.util.PreferenceStore;
import listeners.PRAccountSelectionListener;

public final class PRAccountSelectListener implements PRAccountSelectionListener {
	public final PRListFragment fragment;
	public final OfferAccountSpinnerAdapter adapter;
    public PRAccountSelectListener (final PRListFragment fragment, OfferAccountSpinnerAdapter adapter){
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void selectAccount(int position) {
        PRListFragment.selectedIndex = position;
        String fiId = androidx.appcompat.widget.k_2.i0();
        SharedPreferences mPRSharedPreference = Utils.appContext.getSharedPreferences(Utils.getPreferencesName(fiId), Context.MODE_PRIVATE);
        PRListFragment fragment = this.fragment;
        // position must be a valid index into accountOffers, or get throws.
        String selectedPRAccountId = ((AccountOfferRedemption) fragment.accountOffers.get(position)).getAccountId();
        SharedPreferences.Editor editor = mPRSharedPreference.edit();
        editor.putString("KEY_PR_SELECTED_ACC_ID", selectedPRAccountId);
        // commit writes synchronously, so the id is stored before the list is refreshed below.
        editor.commit();
        BaseListFragment.selectedPRAccountId = ((AccountOfferRedemption) fragment.accountOffers.get(position)).getPRAccountId();
        int fIndex = PRListFragment.selectedIndex;
        this.adapter.selectedIndex = fIndex;
        fragment.refreshList(true);
        PRListFragment fragment2 = this.fragment;
        fragment2.onListItemSelected(null, PreferenceStore.getInt("LIST_SELECTED_INDEX"));
    }
}
