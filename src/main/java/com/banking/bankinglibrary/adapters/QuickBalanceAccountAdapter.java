package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.framework.d_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountsConfiguration;

import di.com.commonmodule.datacontainers.WearBalance;

import androidx.core.content.ContextCompat;
import text.AccountNumberUtils;
import touch.ItemTouchAdapter;
import touch.ItemTouchViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter class to display a list of accounts which will be allowed to be seen quick balance from other platforms.
 */
public final class QuickBalanceAccountAdapter extends RecyclerView.Adapter implements ItemTouchAdapter
{

    /**
     * Orders enabled balances ahead of disabled ones and keeps the relative order within each
     * group when used with a stable sort such as Collections.sort.
     */
    public static final class EnabledFirstComparator implements Comparator<WearBalance>
    {
        /*
            Use a field to help us determine if we moved a balance or not
         */
        public boolean moved = false;

        /**
         * Returns -1 when only the first is enabled, 1 when only the second is, and 0 otherwise,
         * so two enabled or two disabled balances compare equal.
         */
        public int compare(WearBalance wearBalance, WearBalance wearBalance2)
        {
            boolean firstEnabled = wearBalance.isQuickBalanceEnabled();
            boolean secondEnabled = wearBalance2.isQuickBalanceEnabled();

            if (firstEnabled)
            {
                if (!secondEnabled)
                {
                    // Set only on the -1 branch, so it records that at least one comparison put an
                    // enabled balance first; nothing in this class resets it to false.
                    moved = true;
                    return -1;
                }
            }
            else
            {
                if (secondEnabled)
                {
                    return 1;
                }
            }
            return 0;
        }
    }

    /**
     * Row holder that swaps its background between the highlight and fill colors while a row is
     * being dragged.
     */
    public final static class AccountViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder
    {

        public final int fillColor;
        public final int highlightColor;

        public final TextView nameText;
        public final TextView numberText;
        public final Switch enabledSwitch;
        public final ImageView dragHandle;

        /**
         * The wear balance model for the balance associated with this view holder
         */
        public WearBalance balance;

        /**
         * Argument order is highlight then fill; onCreateViewHolder passes dragColor first to
         * match.
         */
        public AccountViewHolder(View view, int highlightColor, int fillColor)
        {
            super(view);

            this.fillColor = fillColor;
            this.highlightColor = highlightColor;

            this.nameText = (TextView)view.findViewById(R.id.account_name_text);
            this.numberText = (TextView)view.findViewById(R.id.account_number_text);
            this.enabledSwitch = (Switch)view.findViewById(R.id.account_enabled_switch);
            this.dragHandle = (ImageView)view.findViewById(R.id.account_drag_handle);
        }

        @Override
        public void onItemSelected()
        {
            itemView.setBackgroundColor(highlightColor);
        }

        @Override
        public void onItemClear()
        {
            itemView.setBackgroundColor(fillColor);
        }
    }

    /**
     * Listener for the switch.  Flips the enabled flag in the balance in the view holder
     */
    public final class QuickBalanceCheckedListener implements CompoundButton.OnCheckedChangeListener
    {
        public final AccountViewHolder holder;

        public QuickBalanceCheckedListener(AccountViewHolder holder)
        {
            this.holder = holder;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
        {
            // Only a real change of state sets hasChanges, so rebinding a row with the same
            // checked value leaves the flag untouched.
            if (checked && !holder.balance.isQuickBalanceEnabled())
            {
                holder.balance.setQuickBalanceEnabled(true);
                hasChanges = true;
            }
            else if (!checked && holder.balance.isQuickBalanceEnabled())
            {
                holder.balance.setQuickBalanceEnabled(false);
                hasChanges = true;
            }
        }
    }

    /**
     * Should we show or allow changes to the order of all the balances
     */
    public boolean editable;
    /**
     * List of all balances that are enabled such as can display on the wearable device.
     */
    public final ArrayList<WearBalance> enabledBalances = new ArrayList<>();

    /**
     * List of all balances.
     */
    public final ArrayList<WearBalance> allBalances = new ArrayList<>();

    /**
     * Flag to determine if we made changes to the quick balance list
     */
    public boolean hasChanges = false;

    /**
     * Used in onCreateViewHolder to get the LayoutInflater for new rows.
     */
    public final Context context;

    /**
     * Background color for a drag
     */
    public final int dragColor;

    /**
     * Background color for unselected row colors.
     */
    public final int fillColor;

    /**
     * A null balances list leaves allBalances empty, which the enabled list then mirrors.
     */
    public QuickBalanceAccountAdapter(FragmentActivity context, List<WearBalance> balances, boolean editable)
    {
        this.context = context;

        dragColor = ContextCompat.getColor(context, R.color.account_list_item_drag);
        fillColor = ContextCompat.getColor(context, R.color.account_list_item_fill);

        this.editable = editable;

        if (balances != null)
        {
            allBalances.addAll(balances);
        }

        //
        // Initial creation of the enabled balances
        //
        rebuildEnabledList();
    }


    /**
     * Swaps only adjacent-step positions as the drag passes each row; the enabled list is not
     * rebuilt here, so call rebuildEnabledList after editing ends.
     */
    @Override
    public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
    {
        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();

        if (editable)
        {
            Collections.swap(allBalances, sourcePosition, targetPosition);
            notifyItemMoved(sourcePosition, targetPosition);
            hasChanges = true;
        }

        // Returns true even when not editable, so the drag is reported as handled although the
        // list and order stay unchanged.
        return true;
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder source, int direction)
    {
        //
        // We don't use swipe for anything
        //
    }

    /**
     * Must agree with onBindViewHolder, which indexes the same list chosen by editable; changing
     * editable needs a full notifyDataSetChanged.
     */
    @Override
    public int getItemCount()
    {
        //
        // Only use the list that we are displaying to determine the proper count
        //
        return (editable ? allBalances : enabledBalances).size();
    }

    /**
     * Rebuild the enabled balance list from the enabled flags of all the balances, keeping their order.
     *
     * @return Updated number of balances in the enabled list
     */
    public int rebuildEnabledList()
    {
        // The enabled list keeps the same order as allBalances, so drag order carries over to the
        // read-only view.
        enabledBalances.clear();
        for (WearBalance balance : allBalances)
        {
            if (balance.isQuickBalanceEnabled())
            {
                enabledBalances.add(balance);
            }
        }

        return enabledBalances.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        AccountViewHolder accountHolder = (AccountViewHolder)holder;

        //
        // Pick the list we are going to display
        //
        List<WearBalance> balances = editable ? allBalances : enabledBalances;

        //
        // Guard against a position past the end of the list
        //
        if (position >= balances.size())
        {
            // Clamps to the last item; with an empty list this becomes -1 and get(-1) throws.
            position = balances.size() - 1;
        }

        WearBalance balance = balances.get(position);
        accountHolder.balance = balance;

        String memberNumber =balance.getAccountNumber();
        AccountsConfiguration accountConfig = (AccountsConfiguration) d_2.t(
                AccountsConfiguration.class);
        boolean shouldHideMemberNumber = (accountConfig != null && accountConfig.shouldHideMemberNumber());
        // Only account numbers that contain ":" and are not excluded are shortened, to the text
        // after the first colon, e.g. "12:3456" shows "3456".
        if (shouldHideMemberNumber && memberNumber != null && memberNumber.contains(":")
                && !AccountNumberUtils.isExcluded(memberNumber)) {
            int separator = memberNumber.indexOf(":");
            memberNumber = separator != -1 ? memberNumber.substring(separator + 1) : "";
        }

        accountHolder.nameText.setText(balance.getDisplayName());
        accountHolder.numberText.setText(memberNumber);
        // Set before the listener is attached, so a recycled holder's old listener may still see
        // this change; it updates the balance now held by that holder, and it only sets hasChanges
        // when the state really differs.
        accountHolder.enabledSwitch.setChecked(accountHolder.balance.isQuickBalanceEnabled());
        accountHolder.itemView.setBackgroundColor(accountHolder.fillColor);

        if (editable)
        {
            accountHolder.dragHandle.setVisibility(View.VISIBLE);
            accountHolder.enabledSwitch.setVisibility(View.VISIBLE);
            // Fresh listener per bind so the switch edits the balance bound to this holder now.
            accountHolder.enabledSwitch.setOnCheckedChangeListener(new QuickBalanceCheckedListener(accountHolder));
        }
        else
        {
            accountHolder.dragHandle.setVisibility(View.GONE);
            accountHolder.enabledSwitch.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.quick_balance_account_item, parent, false);
        // dragColor goes into the highlight slot of the holder.
        return new AccountViewHolder(view, dragColor, fillColor);
    }
}
