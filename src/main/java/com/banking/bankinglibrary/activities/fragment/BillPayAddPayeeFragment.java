/*
 * The search button sends the trimmed search text, and the answer (arg1 2002, arg2 1087) is read
 * from the session's MerchantTag container, sorted and shown as a list of names. Tapping a row
 * picks the merchant at that position and writes its name into the payee field. addPayee sends a
 * Payee with that name and the typed account number. The answer to it (2002, 1088) returns to
 * BillPayActivity and closes this screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.beans.BillPayMerchantSearchInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayPayeeUpdateInfoObj;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;

import java.util.ArrayList;
import java.util.List;

import session.SessionManager;

/**
 * Adds a payee: the merchants whose name holds the typed text are listed by name, one is picked,
 * the account number at the merchant is typed, and the new payee is sent; bill pay is then told
 * that a payee was added.
 */
public class BillPayAddPayeeFragment extends SessionFragment {

    /**
     * Kept in the same order as the names shown in merchantList, so a tapped row's position
     * indexes its merchant here.
     */
    public final List<MerchantTag> merchants = new ArrayList<>();
    /**
     * Null until a row is tapped; while it is null addPayee sends nothing.
     */
    public MerchantTag merchant;
    public EditText searchEntry;
    public EditText accountNumberEntry;
    public ListView merchantList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.bill_pay_add_payee_layout, container, false);
        searchEntry = rootView.findViewById(R.id.bill_pay_merchant_search);
        accountNumberEntry = rootView.findViewById(R.id.bill_pay_payee_account_number);
        merchantList = rootView.findViewById(R.id.bill_pay_merchant_list);
        rootView.findViewById(R.id.bill_pay_merchant_search_button).setOnClickListener(v -> {
            // Only an empty field is skipped; spaces alone pass this check and are sent trimmed to
            // an empty query.
            if (!TextUtils.isEmpty(searchEntry.getText())) {
                sendRequestWithLoading(new BillPayMerchantSearchInfoObj(searchEntry.getText().toString().trim()));
            }
        });
        merchantList.setOnItemClickListener((parent, view, position, id) -> {
            // Valid because the adapter's names were built from this list in the same order.
            merchant = merchants.get(position);
            BillPayFragment.setViewText(rootView, R.id.bill_pay_payee_name, merchant.getName());
        });
        rootView.findViewById(R.id.bill_pay_button).setOnClickListener(v -> addPayee());
        return rootView;
    }

    public void addPayee() {
        // Both a picked merchant and a non-empty account number are required; otherwise the tap
        // does nothing.
        if (merchant == null || TextUtils.isEmpty(accountNumberEntry.getText())) {
            return;
        }
        Payee payee = new Payee();
        payee.setPayeeName(merchant.getName());
        payee.setPayeeAccNumber(accountNumberEntry.getText().toString().trim());
        BillPayPayeeUpdateInfoObj infoObj = new BillPayPayeeUpdateInfoObj();
        infoObj.setPayee(payee);
        sendRequestWithLoading(infoObj);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void dispatchMessage(Message msg) {
        // The session container replaces the list wholesale; the cast assumes it holds a List of
        // MerchantTag, hence the suppressed unchecked warning.
        if (msg.arg1 == 2002 && msg.arg2 == 1087) {
            dismissCurrentDialog();
            merchants.clear();
            merchants.addAll((List<MerchantTag>) SessionManager.getInstance().getDataContainer(MerchantTag.class.getName()));
            // Sorted before the names are taken, so names and merchants share one order.
            merchants.sort(new MerchantTagNameComparator());
            List<String> names = new ArrayList<>();
            for (MerchantTag tag : merchants) {
                names.add(tag.getName());
            }
            merchantList.setAdapter(new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, names));
        } else if (msg.arg1 == 2002 && msg.arg2 == 1088) {
            dismissCurrentDialog();
            // CLEAR_TOP with SINGLE_TOP returns to an existing BillPayActivity in the task,
            // dropping the screens above it, and hands it this intent instead of creating a new
            // one.
            startActivity(new Intent(getActivity(), BillPayActivity.class).putExtra("from_add_payee", true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finishScreen();
        } else {
            // Any other message goes to the base handling.
            super.dispatchMessage(msg);
        }
    }
}
