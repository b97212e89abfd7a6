/*
 * Adapts remote deposit check transactions to a sticky-header list, one row per check under a
 * header per group. Pending (submitted) checks form a single group; the rest are grouped by the
 * first instant of their local transaction day, so getHeaderId and getHeaderView must agree on
 * that split. getView binds the amount, status, date and image visibility for each row, reusing
 * row views through a holder stored in the view tag.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositStatus;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.bankinglibrary.utils.Utils;

import app.core.AmountAccessibilityUtils;
import app.core.DateFormatter;
import app.core.RemoteDepositStatusFormatter;

import app.deposit.ui.ThemeColors;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import fonts.FontLoader;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.LocalDate;

/**
 * Adapter class for check list,
 * adding sticky headers
 */
public final class CheckHistoryAdapter extends ArrayAdapter<RemoteDepositTransaction> implements StickyListHeadersAdapter
{
    public final Context context;
    public final LayoutInflater inflater;

    //
    // Pending checks share one header; the others are grouped by the start of their transaction day
    //
    @Override
    public long getHeaderId(int position)
    {
        RemoteDepositTransaction transaction = getItem(position);

        if (transaction.getStatus() == RemoteDepositStatus.SUBMITTED)
        {
            // Every pending check returns this same enum ordinal, so all of them fall under one
            // header whatever their dates.
            return RemoteDepositStatus.SUBMITTED.ordinal();
        }
        else if (transaction.getTransactionDate() != null)
        {
            LocalDate triggerDate = LocalDate.fromDateFields(transaction.getTransactionDate());

            int testDate = triggerDate.getDayOfMonth();

            // Builds local midnight of the transaction day with the Date constructor, which counts
            // years from 1900 and months from 0; the branches below correct the instant when its
            // local date does not come out as that day's start.
            Date date = new Date(triggerDate.getYear() - 1900, triggerDate.getMonthOfYear() - 1, testDate);

            LocalDate processedDate = LocalDate.fromDateFields(date);

            // True when the constructed instant resolves to an earlier local date than the
            // transaction day; it is then walked forward into that day and back to its first
            // second.
            boolean isBeforeDate = processedDate.compareTo(triggerDate) < 0;

            if (isBeforeDate)
            {
                while (!processedDate.equals(triggerDate))
                {
                    //
                    // Increase one hour at a time until the local date matches the trigger date
                    //
                    date.setTime(date.getTime() + 60 * 60 * 1000L);

                    processedDate = LocalDate.fromDateFields(date);
                }

                //
                // Step back one second at a time until we leave the trigger day, then return to its first second
                //
                while (date.getDate() == testDate)
                {
                    date.setTime(date.getTime() - 1000L);
                }

                // The last step landed one second before the day began, so one second forward
                // gives the day's earliest instant, which becomes the group id.
                date.setTime(date.getTime() + 1000L);
            }
            else if (processedDate.equals(triggerDate))
            {
                //
                // Move back by the daylight savings offset when that still falls on the same day
                //
                Date adjustment = new Date(date.getTime() - TimeZone.getDefault().getDSTSavings());
                // Keeps the shifted instant only if it stays on the same day of month. Example:
                // with a one-hour saving and the date at 00:00, 23:00 falls on the previous day,
                // so midnight is kept; where the zone has no saving the shift is zero and nothing
                // changes.
                if (adjustment.getDate() == testDate)
                {
                    date = adjustment;
                }
            }

            // Checks on the same local day yield the same millisecond value, so adjacent ones
            // share one header.
            return date.getTime();
        }
        else
        {
            // Non-pending checks without a date all share this one id and so one group.
            return Long.MAX_VALUE;
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        RemoteDepositTransaction transaction = getItem(position);

        if (convertView == null)
        {
            // Header views are inflated only when none is handed in for reuse; either way every
            // field below is reset.
            convertView = inflater.inflate(R.layout.account_list_header, parent, false);
        }

        //
        // The headers show the transaction day (e.g. Mon, Jan 5).
        //
        TextView header = (TextView)convertView.findViewById(R.id.account_info_header);
        if (transaction.getStatus() == RemoteDepositStatus.SUBMITTED)
        {
            //
            // Pending checks will be in their own section
            //
            header.setText(R.string.Pending);
            // Clears any description left from a reused dated header, so screen readers fall back
            // to the visible text.
            header.setContentDescription(null);
        }
        else
        {
            Date date = transaction.getTransactionDate();
            if (date != null)
            {
                String dateStr = DateFormatter.format(DateFormatter.getFormat("EEE, MMM d"), date);

                header.setText(dateStr);
                header.setContentDescription(dateStr);
            }
            else
            {
                header.setText("");
                header.setContentDescription("");
            }
        }
        header.setBackgroundColor(ThemeColors.getHeaderColor());

        return convertView;
    }

    public static final class CheckHistoryViewHolder
    {
        public TextView statusText;
        public TextView amountText;
        public TextView dateText;
        public ImageView checkImage;
        public ImageView warningIcon;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {

        RemoteDepositTransaction checkEntry = getItem(position);

        CheckHistoryViewHolder holder;
        // First use of a row view: inflate it, look up its children once, set the font, and keep
        // them in the tag for later reuse.
        if (view == null)
        {
            view = inflater.inflate(R.layout.rdc_check_history_item_cell, viewGroup, false);

            holder = new CheckHistoryViewHolder();
            holder.amountText = (TextView)view.findViewById(R.id.check_amount);
            holder.dateText = (TextView)view.findViewById(R.id.check_date);
            holder.statusText = (TextView)view.findViewById(R.id.check_status);
            holder.checkImage = (ImageView)view.findViewById(R.id.check_image);
            holder.warningIcon = (ImageView)view.findViewById(R.id.check_warning);

            Typeface font = FontLoader.getTypeface(context, 13);

            holder.amountText.setTypeface(font);
            holder.dateText.setTypeface(font);
            holder.statusText.setTypeface(font);

            view.setTag(holder);
        }
        else
        {
            holder = (CheckHistoryViewHolder)view.getTag();
        }

        String submittedAmount = null;
        String currentAmount = null;
        String contentDescription;
        if(checkEntry.getSubmittedAmount() != null)
            submittedAmount = Utils.formatAmount(checkEntry.getSubmittedAmount().getAmount());
        if(checkEntry.getCurrentAmount() != null)
            currentAmount = Utils.formatAmount(checkEntry.getCurrentAmount().getAmount());
        // The formatted strings are compared, not the amounts: if the current amount is missing or
        // formats the same as the submitted one, the submitted amount is shown with no warning.
        // Example: submitted 100.00 and current 80.00 show 80.00 with the warning icon.
        if((currentAmount == null)||(currentAmount.equalsIgnoreCase(submittedAmount))){
            holder.warningIcon.setVisibility(View.GONE);
            contentDescription = submittedAmount;
        } else {
            holder.warningIcon.setVisibility(View.VISIBLE);
            contentDescription = currentAmount;
        }

        // The spoken description prefixes a localized label to the accessible form of the same
        // amount that is displayed.
        String amountDescription = Utils.getString(R.string.amount_accessibility) + AmountAccessibilityUtils.getAccessibleText(contentDescription);
        holder.amountText.setText(contentDescription);
        holder.amountText.setContentDescription(amountDescription);

        holder.statusText.setText(RemoteDepositStatusFormatter.getStatusText(checkEntry.getStatus()));
        holder.statusText.setTextColor(RemoteDepositStatusFormatter.getStatusColor(context, checkEntry.getStatus()));

        if (checkEntry.getStatus() == RemoteDepositStatus.SUBMITTED)
        {
            //
            // Only pending checks show their transaction date
            //
            Date date = checkEntry.getTransactionDate();
            String trnDate = "";
            if (date != null)
            {
                // The date is formatted to a yyyy-MM-dd string first and then converted to the
                // MM/dd/yy display pattern.
                trnDate = DateFormatter.convert(DateFormatter.format("yyyy-MM-dd", date), "MM/dd/yy");
            }

            holder.dateText.setText(trnDate);
            holder.dateText.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.dateText.setVisibility(View.GONE);
        }

        //
        // Hide the image if the check has none
        //
        if (!checkEntry.isHasImage())
        {
            holder.checkImage.setVisibility(View.GONE);
        }
        else
        {
            holder.checkImage.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Resource id 0 is passed because getView inflates its own row layout; the list given here
     * backs getItem and the item count.
     */
    public CheckHistoryAdapter(Context context, List<RemoteDepositTransaction> items)
    {
        super(context, 0, items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
