/*
 * Supplies the rows for an account spinner over offer redemptions, reading its data from the
 * OfferAccountSpinnerAdapter subclass by casting itself to that type in both view methods. The
 * closed view shows the account at selectedIndex, whatever position is asked for, with its
 * nickname or description and its offers text. Each drop-down row shows a prefixed account name
 * and a radio button that is checked only at selectedIndex. Tapping a row passes its position to
 * spinnerListener, cast to PRAccountSelectListener, and then fires the enclosing ListView's item
 * click.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.PRAccountSelectListener;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.bankinglibrary.utils.Utils;

import app.core.DeviceFeatures;
import listeners.PRAccountSelectionListener;

import java.util.List;

public abstract class AccountSpinnerAdapter extends BaseAdapter {
    /**
     * Index into the subclass's accountOffers of the chosen entry. A value of -1 leaves every
     * drop-down radio button unchecked.
     */
    public int selectedIndex;
    public PRAccountSelectionListener spinnerListener;
    //Context variable
    public final Context context;

    //Constructor
    public AccountSpinnerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        OfferAccountSpinnerAdapter offerAdapter = (OfferAccountSpinnerAdapter) this;
        AccountOfferRedemption redemption = offerAdapter.accountOffers.get(position);
        Account account = redemption.getAccount();
        View viewCell = convertView;
        if (viewCell == null) {
            viewCell = LayoutInflater.from(offerAdapter.context).inflate(R.layout.pr_spinner_dialog_row, null);
        }
        // The prefix is the primary member number and a colon when one is present, then the
        // formatted account number and a space. The nickname follows if it has non-blank text, and
        // otherwise the description does.
        String displayPrimaryMemberNumber = account.getDisplayPrimaryMemberNumber();
        String accountPrefix = (!Utils.isNullOrEmpty(displayPrimaryMemberNumber) ? displayPrimaryMemberNumber + ":" : "")
                + Utils.formatAccountNumber(account.getDisplayAccNumber()) + " ";
        String description = account.getDescription();
        String nickName = account.getNickName();
        String accountName = nickName != null && nickName.trim().length() > 0 ? accountPrefix + nickName
                : accountPrefix + description;
        TextView accountText = (TextView) viewCell.findViewById(R.id.spinner_account);
        View accountNumberText = viewCell.findViewById(R.id.spinner_accountNumber);
        TextView offersText = (TextView) viewCell.findViewById(R.id.spinner_offers);
        accountNumberText.setVisibility(View.GONE);
        accountText.setText(accountName);
        offersText.setText(OfferAccountSpinnerAdapter.getOffersText(redemption));
        RadioButton radioButton = (RadioButton) viewCell.findViewById(R.id.listRadio);
        // The radio button only mirrors selectedIndex. Taps go to the row's own click listener
        // instead.
        radioButton.setClickable(false);
        int selected = offerAdapter.selectedIndex;
        if (selected != -1 && position == selected) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
        // The position is stored as the row's tag because a recycled row gets a new position on
        // each call, and the listener reads the tag back at click time.
        viewCell.setTag(position);
        viewCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (Integer) v.getTag();
                ((PRAccountSelectListener) spinnerListener).selectAccount(index);
                ((ListView) v.getParent()).performItemClick(null, (Integer) v.getTag(), v.getId());
            }
        });
        return viewCell;
    }

    /**
     * No item objects or stable ids are offered, since both view methods read accountOffers
     * directly.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OfferAccountSpinnerAdapter offerAdapter = (OfferAccountSpinnerAdapter) this;
        View viewCell = convertView;
        if (viewCell == null) {
            LayoutInflater inflater = LayoutInflater.from(offerAdapter.context);
            if (DeviceFeatures.isTablet()) {
                viewCell = inflater.inflate(R.layout.pr_spinner_layout_tab, null);
            } else {
                viewCell = inflater.inflate(R.layout.pr_spinner_layout, null);
            }
        }
        TextView accountNameText = (TextView) viewCell.findViewById(R.id.Txt_AccountName);
        List<AccountOfferRedemption> accountOffers = offerAdapter.accountOffers;
        // The closed view ignores position and always shows the selected account, falling back to
        // its description when the nickname is blank.
        String nickName = accountOffers.get(offerAdapter.selectedIndex).getAccount().getNickName();
        if (nickName != null && nickName.trim().length() > 0) {
            accountNameText.setText(nickName);
        } else {
            accountNameText.setText(accountOffers.get(offerAdapter.selectedIndex).getAccount().getDescription());
        }
        ((TextView) viewCell.findViewById(R.id.txt_pr_offer_count))
                .setText(OfferAccountSpinnerAdapter.getOffersText(accountOffers.get(offerAdapter.selectedIndex)));
        offerAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
        return viewCell;
    }
}
