/*
 * Lists the purchase-rewards offers of one account. The list is sorted by the choice stored under
 * LIST_SELECTED_INDEX in PreferenceStore. onActivityCreated wires the account spinner, the sort
 * button and the offer list to the shared lists, then requests the offers. dispatchMessage fills
 * accountOffers from the session on the first successful answer only, selects the stored account
 * and asks for that account's offers to be marked served. refreshList rebuilds the offers list
 * from the account at selectedIndex. selectedIndex is static, so every instance shares it.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.adapters.OfferAccountSpinnerAdapter;
import com.banking.bankinglibrary.adapters.OfferRedemptionAdapter;
import com.banking.bankinglibrary.adapters.SortByAdapter;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;
import com.banking.bankinglibrary.utils.Utils;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.request.beans.PRMarkOfferServedInfoObj;
import com.banking.bankinglibrary.model.request.beans.PRUserOffersInfoObj;

import android.os.Message;
import app.util.PreferenceStore;
import session.SessionManager;
import router.CryptoBuyRouterInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The customer's purchase rewards offers: an account spinner, the offers of the selected account
 * and a sort choice (action 2001 opens it).
 */
public class PRListFragment extends HiltPRListBaseFragment {

    /**
     * Action code for the sort dialog; handleAction ignores every other code.
     */
    public static final int ACTION_SORT = 2001;
    /** Sort choices, in the order of the stored LIST_SELECTED_INDEX. */
    public static int selectedIndex;

    public CryptoBuyRouterInterface navigationHelper;
    /**
     * Both lists are final and are filled in place, because the adapters keep the same list
     * objects and are only told to refresh.
     */
    public final List<AccountOfferRedemption> accountOffers = new ArrayList<>();
    public final List<OfferRedemption> offers = new ArrayList<>();
    public OfferAccountSpinnerAdapter accountAdapter;
    public OfferRedemptionAdapter offerAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = this.wrapLayoutInflater(inflater);
        // Inflated without a parent, so the layout's root layout parameters are not applied from a
        // container.
        this.rootView = inflater.inflate(R.layout.pr_list_fragment, (ViewGroup) null);
        return this.rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The account stored by PRAccountSelectListener is selected again.
        String storedId = Utils.appContext.getSharedPreferences(
                Utils.getPreferencesName(androidx.appcompat.widget.k_2.i0()), Context.MODE_PRIVATE)
                .getString("KEY_PR_SELECTED_ACC_ID", null);
        selectedIndex = 0;
        // The stored id is matched by equals on each account id; with several matches the last one
        // wins, and with none the index stays 0.
        for (int i = 0; i < accountOffers.size(); i++) {
            if (accountOffers.get(i).getAccountId().equals(storedId)) {
                selectedIndex = i;
            }
        }
        accountAdapter = new OfferAccountSpinnerAdapter(getActivity(), accountOffers, selectedIndex);
        // The spinner's listener receives this fragment, so an account picked there reaches the
        // shared selection state.
        accountAdapter.spinnerListener = new PRAccountSelectListener(this, accountAdapter);
        ((Spinner) this.findView(R.id.pr_account_spinner)).setAdapter(accountAdapter);
        ((Button) this.findView(R.id.pr_sort_button)).setOnClickListener(new PRListClickListener(this));
        offerAdapter = new OfferRedemptionAdapter(getActivity(), offers);
        ((ListView) this.findView(R.id.pr_offer_list)).setAdapter(offerAdapter);
        // Passing null as the adapter re-applies the stored sort choice: its index is written back
        // and the list is rebuilt.
        onListItemSelected(null, PreferenceStore.getInt("LIST_SELECTED_INDEX"));
        // The answer arrives in dispatchMessage.
        sendRequestWithLoading(new PRUserOffersInfoObj());
    }

    /** The offers arrived: the accounts and the stored account's offers are shown, and that account's offers are marked served. */
    @Override
    @SuppressWarnings("unchecked")
    public void dispatchMessage(Message message) {
        // Anything but a success goes to the base handler, which leaves the lists unchanged.
        if (message.arg1 != NetworkEventListener.Status.SUCCESS.code) {
            super.dispatchMessage(message);
            return;
        }
        dismissCurrentDialog();
        List<AccountOfferRedemption> loaded = (List<AccountOfferRedemption>) SessionManager.getInstance()
                .getDataContainer(AccountOfferRedemption.class.getName());
        // accountOffers is filled only while it is empty, so a later successful message does not
        // add the accounts a second time.
        if (accountOffers.isEmpty() && loaded != null && !loaded.isEmpty()) {
            accountOffers.addAll(loaded);
            String storedId = Utils.appContext.getSharedPreferences(
                    Utils.getPreferencesName(androidx.appcompat.widget.k_2.i0()), Context.MODE_PRIVATE)
                    .getString("KEY_PR_SELECTED_ACC_ID", null);
            int stored = 0;
            for (int i = 0; i < accountOffers.size(); i++) {
                if (accountOffers.get(i).getAccountId().equals(storedId)) stored = i;
            }
            // The spinner listener is asked to select the stored account; the loop gives index 0
            // when no stored id matches.
            accountAdapter.spinnerListener.selectAccount(stored);
            // The served mark is sent for the account at selectedIndex, read after selectAccount
            // has run.
            sendRequest(new PRMarkOfferServedInfoObj(accountOffers.get(selectedIndex).getAccountId()));
        }
    }

    public final void handleAction(int action) {
        if (action == ACTION_SORT) {
            SortByAdapter adapter = new SortByAdapter(getActivity(), getResources().getStringArray(R.array.pr_sort_options));
            new AlertDialog.Builder(getActivity())
                    .setAdapter(adapter, new PRListDialogClickListener(this, adapter))
                    .show();
        }
    }

    /** Applies the sort choice at index (from the sort dialog, or the stored one) to the list. */
    public final void onListItemSelected(SortByAdapter adapter, int index) {
        // The index is stored before the rebuild, because refreshList reads its sort order back
        // from PreferenceStore.
        PreferenceStore.putInt(index, "LIST_SELECTED_INDEX");
        refreshList(false);
    }

    /** Shows the offers of the selected account in the stored sort order. */
    public final void refreshList(boolean accountChanged) {
        offers.clear();
        // An index past the end of the accounts, for example 0 while no accounts are loaded yet,
        // leaves the list empty.
        if (selectedIndex < accountOffers.size()) {
            offers.addAll(accountOffers.get(selectedIndex).getOffers());
        }
        // Index 1 sorts by merchant name, ignoring case; any other index sorts by days left,
        // fewest first. For example, offers with 10, 3 and 7 days show as 3, 7, 10.
        Comparator<OfferRedemption> order = PreferenceStore.getInt("LIST_SELECTED_INDEX") == 1
                ? (a, b) -> a.getMerchantName().compareToIgnoreCase(b.getMerchantName())
                : (a, b) -> Integer.compare(a.getDaysLeft(), b.getDaysLeft());
        Collections.sort(offers, order);
        if (offerAdapter != null) {
            offerAdapter.notifyDataSetChanged();
        }
        // The spinner is refreshed only when the account changed, since a sort change leaves the
        // account list as it was.
        if (accountChanged && accountAdapter != null) {
            accountAdapter.notifyDataSetChanged();
        }
    }
}
