/*
 * Builds one card per quick-balance account from QuickBalanceDataContainer entries, filling
 * balance rows, loan payment rows and an optional recent-transactions block. Each card's display
 * state lives in its container: show transactions, hide link and show error. The owning
 * QuickBalanceFragment holds parallel lists (quickBalanceContainers, wearBalances,
 * pendingConnections) that the click handler indexes with the same position. Tapping the
 * show-transactions link sets flags on the fragment's container and asks the fragment to refresh
 * the list. It then sends the transaction request with a callback that is an inner instance of the
 * fragment. On each bind, getView draws the transactions, an empty message or an error message,
 * depending on whether the list is populated, empty or null.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.AppIdentity;
import app.core.BalanceFormatter;
import app.core.DateFormatter;
import app.util.PreferenceStore;

import com.banking.apigeeconnectionmodule.api.ApigeeConnection;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceFragment;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.datacontainer.QuickBalanceDataContainer;
import com.banking.bankinglibrary.utils.AppConstants;
import com.banking.bankinglibrary.utils.QuickBalanceManager;
import com.banking.bankinglibrary.utils.Utils;

import tracking.AnalyticsTracker;

import di.com.commonmodule.datacontainers.Transaction;
import di.com.commonmodule.datacontainers.WearBalance;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * This class is used as an adapter to display the list of quickBalance
 * accounts.
 */
public final class QuickBalanceAdapter extends BaseAdapter
{
    public final Context context;
    public final LayoutInflater inflater;

    /**
     * Supplies the per-account lists, request config and callback type used by the click handler.
     * Positions in balances must match the positions in its lists.
     */
    public final QuickBalanceFragment fragment;

    /**
     * holds quickBalance account details.
     */
    public ArrayList<QuickBalanceDataContainer> balances;

    public QuickBalanceAdapter(FragmentActivity activity, ArrayList<QuickBalanceDataContainer> quickBalList,
                               QuickBalanceFragment qbf)
    {
        context = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        balances = quickBalList;
        fragment = qbf;
    }

    @Override
    public int getCount()
    {
        return balances.size();
    }

    @Override
    public Object getItem(int position)
    {
        return balances.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        final QuickBalanceViewHolder holder;
        // parent group which will have list of Transactions
        final ViewGroup parentGroup;
        // contain list of quickBalanceTransactions.
        ArrayList<Transaction> transactionList;
        SimpleDateFormat sdfFrom;
        SimpleDateFormat sdfTo;

        // The balance and its transaction list both come from the container at this position.
        final WearBalance quickBalance = balances.get(position).getmQuickBalanceData();
        transactionList = balances.get(position).getmTransactionList();

        // Parses a year-month-day plus 12-hour time pattern and re-formats it as abbreviated month
        // and day. Locale.US keeps month names and digits fixed whatever the device language.
        sdfFrom = new SimpleDateFormat("yyyy-MM-dd-hh:mm", Locale.US);
        sdfTo = new SimpleDateFormat("MMM d", Locale.US);

        // The balance sublayouts are added only when a row is inflated, so their order is fixed
        // for the life of a recycled row. Utils.isAvailableBalanceFirst is read once per new row.
        if (convertView == null)
        {
            holder = new QuickBalanceViewHolder();
            vi = inflater.inflate(R.layout.quick_balance_row_layout, null);

            View availableCreditLayout = inflater.inflate(R.layout.quick_balance_widget_available_balance_layout, null);
            View currentBalanceLayout = inflater.inflate(R.layout.quick_balance_widget_current_balance_layout, null);

            ViewGroup quickBalanceLayout = (ViewGroup) vi.findViewById(R.id.quick_balance_dynamic_fields_layout);

            // Whichever balance is placed first gets the emphasized value style.
            if (Utils.isAvailableBalanceFirst())
            {
                quickBalanceLayout.addView(availableCreditLayout);
                quickBalanceLayout.addView(currentBalanceLayout);
                TextView creditTextView = availableCreditLayout.findViewById(R.id.text_available_credit_val);
                creditTextView.setTextAppearance(R.style.qb_text_account_info_value_style);

            }
            else
            {
                quickBalanceLayout.addView(currentBalanceLayout);
                quickBalanceLayout.addView(availableCreditLayout);
                TextView currentBalanceTextView = currentBalanceLayout.findViewById(R.id.text_outstanding_val);
                currentBalanceTextView.setTextAppearance(R.style.qb_text_account_info_value_style);
            }

            // Lookups go through vi, which now contains the added sublayouts, so ids inside them
            // such as text_outstanding_val and text_available_credit_val resolve too.
            holder.accountTitle = (TextView) vi.findViewById(R.id.text_account_title);
            holder.accountTitleNumber = (TextView) vi.findViewById(R.id.text_account_title_number);
            holder.outstanding = (TextView) vi.findViewById(R.id.text_outstanding);
            holder.outstandingVal = (TextView) vi.findViewById(R.id.text_outstanding_val);
            holder.availableCredit = (TextView) vi.findViewById(R.id.text_available_credit);
            holder.availableCreditVal = (TextView) vi.findViewById(R.id.text_available_credit_val);
            holder.minimumDueVal = (TextView) vi.findViewById(R.id.text_minimum_due_val);
            holder.minimumDue = (TextView) vi.findViewById(R.id.text_minimum_due);

            holder.dueDate = (TextView) vi.findViewById(R.id.text_due_date);

            holder.transactionProgress = (ProgressBar) vi.findViewById(R.id.transaction_progress);
            holder.showTransactionsLayout = (RelativeLayout) vi.findViewById(R.id.showTransactionsLayout);
            holder.transactionsLayout = (RelativeLayout) vi.findViewById(R.id.transactionsLayout);
            holder.errorMessage = (TextView) vi.findViewById(R.id.transaction_error_message);

            holder.rowOne = (RelativeLayout) vi.findViewById(R.id.relativeLayout_row_one);
            holder.rowTwo = (RelativeLayout) vi.findViewById(R.id.relativeLayout_row_two);
            holder.rowThree = (RelativeLayout) vi.findViewById(R.id.relativeLayout_row_three);
            holder.rowFour = (RelativeLayout) vi.findViewById(R.id.relativeLayout_row_four);

            vi.setTag(holder);
        }
        else
        {
            holder = (QuickBalanceViewHolder) vi.getTag();
        }

        // set the values to the view..
        String accountDisplayName = quickBalance.getDisplayName();
        // Each text is mirrored into the content description so screen readers announce the same
        // values.
        holder.accountTitle.setText(accountDisplayName);
        holder.accountTitle.setContentDescription(accountDisplayName);
        String accNo = quickBalance.getAccountNumber();
        holder.accountTitleNumber.setText(accNo);
        holder.accountTitleNumber.setContentDescription(accNo);

        // set outstanding...

        if (!TextUtils.isEmpty(quickBalance.getCurrentBalance()) && !quickBalance.getCurrentBalance().equalsIgnoreCase("N/A"))
        {
            holder.rowOne.setVisibility(View.VISIBLE);

            String currentBalance = Utils.formatAmount(quickBalance.getCurrentBalance());
            holder.outstandingVal.setText(currentBalance);
            holder.outstandingVal.setContentDescription(currentBalance);
            final String currentBalanceText = BalanceFormatter.getCurrentBalanceLabel(context, quickBalance);
            holder.outstanding.setText(currentBalanceText);
            holder.outstanding.setContentDescription(currentBalanceText);
        }
        else
        {
            holder.rowOne.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(quickBalance.getAvailableBalance()) && !quickBalance.getAvailableBalance().equalsIgnoreCase("N/A"))
        {
            holder.rowTwo.setVisibility(View.VISIBLE);
            // Deposit accounts with the qb_reg_dd_enabled preference get the available label with
            // a double-asterisk superscript, rendered through HTML. Every other case gets the
            // plain label.
            if (quickBalance.getCategory().equalsIgnoreCase("DEPOSIT")
                    && PreferenceStore.getBoolean("qb_reg_dd_enabled"))
            {
                String availableBalance = context.getResources().getString(R.string.deposit_available);
                Spanned availableBalanceTextHtml = Html.fromHtml(Utils.getFormattedString(R.string.super_script_string,
                        availableBalance, context.getString(R.string.double_asterisk)));
                holder.availableCredit.setText(availableBalanceTextHtml);
                holder.availableCredit.setContentDescription(availableBalanceTextHtml);

            }
            else
            {
                final String availableBalanceText = context.getResources().getString(R.string.deposit_available);
                holder.availableCredit.setText(availableBalanceText);
                holder.availableCredit.setContentDescription(availableBalanceText);
            }

            String availableBalance = Utils.formatAmount(quickBalance.getAvailableBalance());
            holder.availableCreditVal.setText(availableBalance);
            holder.availableCreditVal.setContentDescription(availableBalance);
        }
        else
        {
            holder.rowTwo.setVisibility(View.GONE);
        }

        // Payment rows three and four apply only to LOAN and TIERED_LOAN categories. Other
        // categories hide both rows, which also clears anything left over on a recycled row.
        if (quickBalance.getCategory().equalsIgnoreCase("LOAN")
                || quickBalance.getCategory().equalsIgnoreCase("TIERED_LOAN"))
        {
            // set minimum due amount..
            if (!TextUtils.isEmpty(quickBalance.getNextPaymentAmount()))
            {
                holder.rowThree.setVisibility(View.VISIBLE);

                String creditVal = Utils.formatAmount(quickBalance.getNextPaymentAmount());
                holder.minimumDueVal.setText(creditVal);
                holder.minimumDueVal.setContentDescription(creditVal);

                // CREDIT_CARD_LOAN accounts get the credit wording for the payment title, and
                // every other loan type gets the loan wording.
                if (!"CREDIT_CARD_LOAN".equals(quickBalance.getAccountType()))
                {
                    // set the minimum due title.
                    String loan_nextPaymentAmount = context.getResources().getString(R.string.loan_nextPaymentAmount);
                    holder.minimumDue.setText(loan_nextPaymentAmount);
                    holder.minimumDue.setContentDescription(loan_nextPaymentAmount);
                }
                else
                {
                    // set the minimum due title.
                    String credit_nextPaymentAmount = context.getResources().getString(R.string.credit_nextPaymentAmount);
                    holder.minimumDue.setText(credit_nextPaymentAmount);
                    holder.minimumDue.setContentDescription(credit_nextPaymentAmount);
                }
            }
            else
            {
                holder.rowThree.setVisibility(View.GONE);
            }

            // set due date...
            if (!TextUtils.isEmpty(quickBalance.getNextPaymentDate()))
            {
                holder.rowFour.setVisibility(View.VISIBLE);

                QuickBalanceManager.getInstance();
                String nextPaymentDate = quickBalance.getNextPaymentDate();
                String dueDateVal;
                // A whitespace-only value passes the outer check but is caught here. A blank value
                // and a parse failure both leave the due-date text empty while the row stays
                // visible.
                if (nextPaymentDate != null && !nextPaymentDate.trim().isEmpty())
                {
                    try
                    {
                        Date date = sdfFrom.parse(nextPaymentDate);
                        // DateFormatter receives both the short month-day text and the parsed
                        // Date, and its result is the displayed string.
                        dueDateVal = DateFormatter.formatMonthDay(sdfTo.format(date), date);
                    }
                    catch (ParseException e)
                    {
                        Utils.logDebug();
                        dueDateVal = "";
                    }
                }
                else
                {
                    dueDateVal = "";
                }
                holder.dueDate.setText(dueDateVal);
                holder.dueDate.setContentDescription(dueDateVal);
            }
            else
            {
                holder.rowFour.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.rowThree.setVisibility(View.GONE);
            holder.rowFour.setVisibility(View.GONE);
        }
        // Set on click for show transaction layout.
        holder.showTransactionsLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // hide the TransactionLink show Progress Bar..
                fragment.quickBalanceContainers.get(position).setShowTransactions(true);
                fragment.quickBalanceContainers.get(position).setHideTransactionsLink(true);
                fragment.refreshBalanceList(fragment.quickBalanceContainers);

                String accountId = fragment.wearBalances.get(position).getId();
                // The connection for this account is taken from the fragment's pending list at the
                // same index as its balance.
                ApigeeConnection accBalConnect = fragment.pendingConnections.get(position);

                try
                {
                    // As an inner instance of the fragment, the callback delivers results into
                    // that fragment. accountId tells it which account the transactions belong to.
                    QuickBalanceFragment.QuickBalanceTransactionCallback quickBalanceTransactionCallback = fragment.new QuickBalanceTransactionCallback();
                    quickBalanceTransactionCallback.accountId = accountId;
                    ApigeeConnection.ReturnType returnType;
                    AnalyticsTracker.track(IfsAppState.TRACK_QUICKBALANCE_ACCOUNT_TRANSACTION);
                    // The URL is built from the fiid string, the stored qb_enabled_id and the
                    // account id. The same fiid and id are sent with the stored OAuth token and
                    // the mobile app type.
                    final String url = Utils.getFullUrl(Utils.getFormattedString(R.string.oauth2_base_get_transaction_details_url,
                            Utils.getString(R.string.fiid), PreferenceStore.getString("qb_enabled_id"),
                            accountId));
                    // finally create transaction request with params
                    returnType = accBalConnect.sendRequest(fragment.getActivity(),
                            fragment.requestConfig, AppIdentity.getAppNameCopy(),
                            PreferenceStore.getString("qb_oauth_token"), url,
                            Utils.getString(R.string.fiid),
                            PreferenceStore.getString("qb_enabled_id"),
                            Utils.getAppTypeValue(AppConstants.AppType.MOBILE),
                            quickBalanceTransactionCallback);
                    Objects.toString(returnType);
                    Utils.logDebug();

                    //do something depending on return type
                    if (returnType == ApigeeConnection.ReturnType.FAILURE)
                    {
                        quickBalanceTransactionCallback.onTransactionsError(ApigeeConnection.ErrorType.GENERIC_ERROR);
                    }
                }
                catch (Exception ex)
                {
                    ex.getMessage();
                    Utils.logDebug();
                }
            }
        });

        // Check if transaction list should be displayed or not..
        if (balances.get(position).isShowTransactions())
        {
            holder.transactionProgress.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.transactionProgress.setVisibility(View.GONE);
        }

        // Check if show transaction link should be displayed or not.
        if (!balances.get(position).isHideTransactionsLink())
        {
            if (QuickBalanceManager.getInstance().isQuickBalanceTransactionsEnabled())
            {
                holder.showTransactionsLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.showTransactionsLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.showTransactionsLayout.setVisibility(View.GONE);
        }

        // Set latest transactions...
        // check if transaction list is null..
        int listSize;
        // -1 separates a missing list from a loaded but empty one, which is 0.
        if (transactionList != null)
        {
            listSize = transactionList.size();
        }
        else
        {
            // set it t -1 if TransactionList is null.
            listSize = -1;
        }
        if (transactionList != null && listSize > 0)
        {
            holder.transactionsLayout.setVisibility(View.VISIBLE);
            holder.errorMessage.setVisibility(View.GONE);
            parentGroup = holder.transactionsLayout;

            // Rows are rebuilt from scratch on every bind, so a recycled card never keeps another
            // account's transactions.
            parentGroup.removeAllViews();
            RelativeLayout child0Layout;

            for (int i = 0; i < listSize; i++)
            {
                if (transactionList.get(i) != null)
                {
                    // inflate the transaction layout..
                    final RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.transaction_layout_template, null);
                    // set the id for it..
                    rl.setId(i + 111);
                    // Now set the values into text views inside this
                    // RelativeLayout
                    TextView transactionDesc = (TextView) rl.findViewById(R.id.transaction_description);
                    transactionDesc.setText(transactionList.get(i).getDescription());

                    // set the transaction amount value now..
                    if (Boolean.parseBoolean(transactionList.get(i).getCreditFlag()))
                    {
                        // this indicates that this is a credit
                        TextView transactionText = (TextView) rl.findViewById(R.id.transaction_value);
                        transactionText.setText(Utils.formatAmount(transactionList.get(i).getAmount()));
                    }
                    else
                    {
                        // this indicates that this is a debit..show a minus
                        // sign before debit
                        TextView transactionText = (TextView) rl.findViewById(R.id.transaction_value);
                        transactionText.setText("-" + Utils.formatAmount(transactionList.get(i).getAmount()));
                    }

                    // set the layout id now...
                    RelativeLayout.LayoutParams params = null;
                    // Each row after the first goes below the previous child. Null items are
                    // skipped, so the last added child is used rather than the list index.
                    if (parentGroup.getChildCount() > 0)
                    {
                        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(0, 5, 0, 0);
                        // figure out the id for the above child..
                        child0Layout = (RelativeLayout) holder.transactionsLayout.getChildAt(parentGroup.getChildCount() - 1);
                        // Without an anchor id the row would overlap the earlier ones at the top
                        // of the RelativeLayout.
                        if (child0Layout != null)
                            params.addRule(RelativeLayout.BELOW, child0Layout.getId());

                        rl.setLayoutParams(params);
                    }
                    // finally, add the transactions..
                    parentGroup.addView(rl);
                }
            }
        }
        else
        {
            // When nothing is drawn there are three outcomes. A loaded empty list shows the
            // no-recent-transactions message. A missing list whose container has the error flag
            // shows the error message. Otherwise both areas are hidden.
            if (transactionList != null && listSize == 0)
            {
                holder.transactionsLayout.setVisibility(View.GONE);
                holder.errorMessage.setVisibility(View.VISIBLE);
                holder.errorMessage.setText(Utils.getString(R.string.no_recent_transactions_message_text));
            }
            else if (transactionList == null && balances.get(position).isShowTransactionError())
            {
                holder.transactionsLayout.setVisibility(View.GONE);
                holder.errorMessage.setVisibility(View.VISIBLE);
                holder.errorMessage.setText(Utils.getString(R.string.transactions_error_message_text));
            }
            else
            {
                holder.errorMessage.setVisibility(View.GONE);
                holder.transactionsLayout.setVisibility(View.GONE);
            }
        }
        return vi;
    }

    /**
     * this class holds the references to UIs to display quickBalance account
     * details accountTitle + number outstanding amount available credit
     * dueDate.
     */
    public static final class QuickBalanceViewHolder
    {
        public TextView accountTitle;
        public TextView accountTitleNumber;
        public TextView outstanding;
        public TextView outstandingVal;
        public TextView availableCredit;
        public TextView availableCreditVal;
        public TextView minimumDueVal;
        public TextView minimumDue;
        public TextView dueDate;
        public ProgressBar transactionProgress;
        public RelativeLayout showTransactionsLayout;
        public RelativeLayout transactionsLayout;
        public TextView errorMessage;
        /**
         * rowOne to rowFour wrap the current balance, available balance, payment amount and
         * due-date lines, so each can be hidden as a unit.
         */
        public RelativeLayout rowOne;
        public RelativeLayout rowTwo;
        public RelativeLayout rowThree;
        public RelativeLayout rowFour;
    }


}
