package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.AmountAccessibilityUtils;
import app.core.CurrencyFormatter;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter showing one row per account with name, display number and balance; the list passed in is
 * kept as-is, not copied, so later changes to it show after the next refresh.
 */
public final class McwAccountListAdapter extends BaseAdapter {
    public final List<Account> accounts;
    public final Context       context;

    public McwAccountListAdapter(Context context, ArrayList<Account> accounts) {
        this.accounts = accounts;
        this.context = context;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public final int getCount() {
        // A null list fails here, since the constructor stores whatever it is given.
        return accounts.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     *
     * @return The data at the specified position.
     */
    @Override
    public final Object getItem(int position) {
        return accounts.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     *
     * @return The id of the item at the specified position.
     */
    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is reordered or
        // shortened.
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the XML file with
     * {@code android.R.attr#layout_width} and {@code android.R.attr#layout_height} attributes.
     * <p>
     * Instead, you can avoid using {@code inflate()} by creating a new instance of a subclass of view.
     * In this case, the layout parameters can be set in a new LayoutParams object, and set on the
     * returned view with the {@code setLayoutParams(android.view.ViewGroup.LayoutParams)} method. This
     * is done automatically for you if you insert the returned view into the container.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to
     *                    convert this view to display the correct data, this method can create a new view.
     *                    <b>Heterogeneous lists</b>: If your ListView has more than one type of items,
     *                    this argument will be non-null and may not be of the appropriate type. See
     *                    {@link #getViewTypeCount()}.
     * @param parent      The parent that this view will eventually be attached to
     *
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused; every field set below must be set on each call, or a recycled row shows
        // the previous account's values.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the ListView applies its own layout params when the
            // row is attached.
            convertView = inflater.inflate(R.layout.mcw_accounts_row, null);
        }

        // Forced visible on each bind because a recycled row may have had this layout hidden.
        convertView.findViewById(R.id.account_row_layout).setVisibility(View.VISIBLE);
        TextView bankAccountText = (TextView) convertView.findViewById(R.id.account_number);
        TextView accountDesc = (TextView) convertView.findViewById(R.id.account_name);
        TextView accountLedger = (TextView) convertView.findViewById(R.id.account_amount);

        Account account = accounts.get(position);
        // The account is tagged on the row so click handlers can read it back without the
        // position.
        convertView.setTag(account);
        String nickName = account.getNickName();
        // An empty or null nickname falls back to the description.
        accountDesc.setText(TextUtils.isEmpty(nickName) ? account.getDescription() : nickName);
        bankAccountText.setText(account.getDisplayAccNumber());


        // The available balance is preferred; the current balance is shown only when no available
        // balance exists, and the spoken description always matches the shown amount.
        if (account.hasAvailableBalance()) {
            accountLedger.setText(CurrencyFormatter.format(account.getAvailableBalance()));
            accountLedger.setContentDescription(AmountAccessibilityUtils.describe(account.getAvailableBalance()));
        }
        else {
            accountLedger.setText(CurrencyFormatter.format(account.getCurrentBalance()));
            accountLedger.setContentDescription(AmountAccessibilityUtils.describe(account.getCurrentBalance()));
        }

        return convertView;
    }

}
