/*
 * Renders the accounts a person-to-person payment can be sent from. Each row shows a combined
 * member and account number, the nickname and the formatted available balance in one shared
 * typeface. getView reuses a recycled row when given one. It tags the row with its account so the
 * chosen account can be read back from the view. getItem reads from the same list handed to the
 * ArrayAdapter superclass.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import fonts.FontLoader;

public final class P2PAccountAdapter extends ArrayAdapter
{
    public final List<P2PAccountDataContainer> accounts;
    public final LayoutInflater inflater;
    /**
     * Adapter-wide rather than per row: after each getView these hold the views of the most
     * recently bound row.
     */
    public TextView accountNumberView, accountTypeView, accountAmountView;
    public final Typeface typeface;
    
    public P2PAccountAdapter(final FragmentActivity context, final int textViewResourceId,
            final ArrayList<P2PAccountDataContainer> accounts)
    {
        super(context, textViewResourceId, accounts);
        // The typeface is loaded once here and applied to all three text views of every row.
        typeface = FontLoader.getTypeface(context, 13);
        this.accounts = accounts;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(final int position)
    {
        return accounts.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        final P2PAccountDataContainer account = accounts.get(position);
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.p2p_sendmoney_popup_from_list_row, null);
        }
        // Tagging the row with its account lets code holding only the view recover which account
        // it shows.
        convertView.setTag(account);
        accountNumberView = (TextView) convertView.findViewById(R.id.p2p_acc_num);
        accountTypeView = (TextView) convertView.findViewById(R.id.p2p_acc_type);
        accountAmountView = (TextView) convertView.findViewById(R.id.p2p_acc_amount);
        String accountNumber = account.getDisplayAccountNumber();
        final String primaryMemberNumber = account.getDisplayPrimaryMemberNumber();
        // If the account number is null or empty, the primary member number is shown alone. If
        // both are present, they are joined with a colon, for example "1234" and "5678" give
        // "1234:5678". An empty primary number leaves the account number unchanged.
        if (accountNumber == null || accountNumber.equals(""))
        {
            accountNumber = primaryMemberNumber;
        }
        else if (!(primaryMemberNumber == null || primaryMemberNumber.equals("")))
        {
            accountNumber = primaryMemberNumber + ":" + accountNumber;
        }
        accountNumberView.setText(accountNumber);
        accountTypeView.setText(account.getNickname());
        // The balance amount is turned into a string before Utils.formatAmount formats it for
        // display.
        accountAmountView.setText(Utils.formatAmount(account.getAvailableBalance().getAmount()
                .toString()));
        accountNumberView.setTypeface(typeface);
        accountTypeView.setTypeface(typeface);
        accountAmountView.setTypeface(typeface);
        return convertView;
    }
}
