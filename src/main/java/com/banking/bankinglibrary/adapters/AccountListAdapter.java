/*
 * Binds each Account into a row of the transfer account picker and picks the amount and extra
 * lines to show from the account's category. The list given to the constructor goes to
 * ArrayAdapter and is also kept here, so getCount, getItem and getView read the same entries.
 * getView reuses the passed row, tags it with its Account, and fills the title, number, holder and
 * amount views. The view fields are reassigned on each call and so hold only the last bound row.
 * Amounts go through CurrencyFormatter for display and AmountAccessibilityUtils for the spoken
 * description.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.AmountAccessibilityUtils;
import app.core.BalanceFormatter;
import app.core.CurrencyFormatter;
import app.core.DateFormatter;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;

import fonts.FontLoader;

import java.util.List;

/**
 * Adapter listing accounts in the transfer account picker
 *
 */
public final class AccountListAdapter extends ArrayAdapter {

    public final List<Account> accounts;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * When true, loan rows show the available balance, or the current balance without one, instead
     * of due date, next payment, minimum due and payoff details.
     */
    public final boolean useAvailableBalance;
    public TextView categoryView;
    public TextView numberView;
    public TextView nameView;
    public TextView amountView;
    public TextView miscView;
    public TextView miscLine2View;
    public final Typeface typeface;
    /** Told the account of a tapped row. */
    public kotlin.jvm.functions.Function1<Account, kotlin.Unit> onAccountSelected;

    public AccountListAdapter(final FragmentActivity context,
                              final int textViewResourceId, final List accountList) {
        super(context, textViewResourceId, accountList);
        this.accounts = accountList;
        this.context = context;
        this.typeface = FontLoader.getTypeface(context, 13);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.useAvailableBalance = false;
    }

    @Override
    public final Object getItem(final int position) {
        return this.accounts.get(position);
    }

    @Override
    public final View getView(final int position, android.view.View view,
                        final ViewGroup parent) {

        final Account account = accounts.get(position);

        // A null view means there is no row to reuse, so a fresh one is inflated; a reused row
        // keeps its old state until each view is set again below.
        if (view == null) {
            view = inflater.inflate(R.layout.transfer_popup_list_row, parent,
                    false);
        }

        // Tagging the row with its Account lets code that holds only the row view recover the
        // account through getTag().
        view.setTag(account);

        categoryView = view.findViewById(R.id.tr_acc_category);
        numberView = view.findViewById(R.id.tr_acc_number);

        nameView = view.findViewById(R.id.tr_acc_name);
        amountView = view.findViewById(R.id.tr_acc_amount);
        miscView = view.findViewById(R.id.tr_acc_misc);
        miscLine2View = view.findViewById(R.id.tr_acc_misc_line_2);
        // Hidden on every bind because a reused row may still show the payoff line from a loan
        // bound earlier; only the loan branches turn it back on.
        miscLine2View.setVisibility(View.GONE);

        categoryView.setTypeface(typeface);
        numberView.setTypeface(typeface);
        nameView.setTypeface(typeface);
        amountView.setTypeface(typeface);
        miscView.setTypeface(typeface);
        miscLine2View.setTypeface(typeface);

        // Show the nickname, falling back to the description
        if (TextUtils.isEmpty(account.getNickName())) {
            categoryView.setText(account.getDescription());
        } else {
            categoryView.setText(account.getNickName());
        }

        final String displayAccNumber = account.getDisplayAccNumber();
        final String displayPrimaryMemberNumber = account.getDisplayPrimaryMemberNumber();
        // Member number "1234" and account number "56" give "1234:56". With no member number the
        // account number is shown alone. With only a member number, that is shown.
        if (!TextUtils.isEmpty(displayAccNumber) && !TextUtils.isEmpty(displayPrimaryMemberNumber)) {
            // Set the extended account number
            numberView.setText(String.format("%s:%s", displayPrimaryMemberNumber, displayAccNumber));
        } else if (TextUtils.isEmpty(displayPrimaryMemberNumber)) {
            numberView.setText(displayAccNumber);
        } else {
            numberView.setText(displayPrimaryMemberNumber);
        }

        // The holder name shows only for joint accounts that have a non-empty primary holder name,
        // matched against the enum's toString() text.
        if (Account.AccountOwnershipEnum.JOINT.toString().equals(account.getOwnershipType())
                && !TextUtils.isEmpty(account.getPrimaryHolderName())) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(account.getPrimaryHolderName());
        } else {
            nameView.setVisibility(View.GONE);
        }

        // Categories are matched ignoring case, and loans are split into credit cards and the rest
        // by their account type enum.
        if ("DEPOSIT".equalsIgnoreCase(account.getCategory())) {
            miscView.setVisibility(View.GONE);
            amountView.setVisibility(View.VISIBLE);

            // The zero test is a plain string compare, so only exactly "0.00" falls back:
            // available "0.00" with current "150.25" shows 150.25, while "0" or "0.0" would still
            // be shown as the available balance.
            if (!TextUtils.isEmpty(account.getAvailableBalance()) && !account.getAvailableBalance().equals("0.00")) {
                amountView.setText(CurrencyFormatter.formatCurrency(account.getAvailableBalance()));
                // Only this deposit branch prefixes the spoken amount with the localized
                // amount_accessibility label.
                amountView.setContentDescription(Utils.getLocalizedString(R.string.amount_accessibility) + AmountAccessibilityUtils.describeAmount(account.getAvailableBalance()));
            } else {
                amountView.setText(CurrencyFormatter.formatCurrency(account.getCurrentBalance()));
                amountView.setContentDescription(Utils.getLocalizedString(R.string.amount_accessibility) + AmountAccessibilityUtils.describeAmount(account.getCurrentBalance()));
            }
        }

        else if ("LOAN".equalsIgnoreCase(account.getCategory()) && account.getAccountTypeEnum() != Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
            // The misc line starts visible and is hidden again when the due date is empty or
            // available-balance mode is on; otherwise it shows the due date in "MMM d" form.
            miscView.setVisibility(View.VISIBLE);
            amountView.setVisibility(View.VISIBLE);

            // Set the Due date
            if (useAvailableBalance || TextUtils.isEmpty(account.getDueDate()))
                miscView.setVisibility(View.GONE);
            else
                miscView.setText(Utils.getFormattedString(R.string.due_prefix, DateFormatter.formatDate(account.getDueDate(), "MMM d")));

            if (!useAvailableBalance) {
                // Set the next scheduled payment
                if (!TextUtils.isEmpty(account.getNextPayment())) {
                    // The next payment takes priority, and the current balance is shown only when
                    // no next payment is given.
                    amountView.setText(CurrencyFormatter.formatCurrency(account.getNextPayment()));
                    amountView.setContentDescription(AmountAccessibilityUtils.describeAmount(account.getNextPayment()));
                } else {
                    amountView.setText(CurrencyFormatter.formatCurrency(account.getCurrentBalance()));
                    amountView.setContentDescription(AmountAccessibilityUtils.describeAmount(account.getCurrentBalance()));
                }

                final String payOffAmount = account.getPayOffAmount();
                // When BalanceFormatter reports payoff suppressed, the payoff line stays hidden
                // whatever the amount.
                final boolean isPayOffEmpty = BalanceFormatter.isPayoffSuppressed();

                // Set the Payoff amount
                if (!TextUtils.isEmpty(payOffAmount) && !Utils.formatAmount(payOffAmount).equals(Utils.formatAmount("0.00")) && !isPayOffEmpty) {
                    // The zero test compares both sides after Utils.formatAmount, so any payoff
                    // that formats the same as "0.00" counts as zero and keeps the line hidden.
                    miscLine2View.setText(Utils.getFormattedString(R.string.transfer_to_account_payoff_text,
                            Utils.formatAmount(payOffAmount)));
                    miscLine2View.setVisibility(View.VISIBLE);
                }

            }

            // Display available balance
            else {
                // hasAvailableBalance picks the available balance, and the current balance stands
                // in without one.
                if (account.hasAvailableBalance()) {
                    amountView.setText(CurrencyFormatter.formatCurrency(account.getAvailableBalance()));
                    amountView.setContentDescription(AmountAccessibilityUtils.describeAmount(account.getAvailableBalance()));
                } else {
                    amountView.setText(CurrencyFormatter.formatCurrency(account.getCurrentBalance()));
                    amountView.setContentDescription(AmountAccessibilityUtils.describeAmount(account.getCurrentBalance()));
                }
            }
        }

        else if ("LOAN".equalsIgnoreCase(account.getCategory()) && account.getAccountTypeEnum() == Account.AccountTypeEnum.CREDIT_CARD_LOAN) {
            miscView.setVisibility(View.VISIBLE);
            amountView.setVisibility(View.VISIBLE);
            String minimumDueOfMessage = "";

            // Both amounts are formatted before the emptiness tests, so the cases below go by the
            // formatted strings.
            String minimumDue = CurrencyFormatter.formatCurrency(account.getNextPayment());
            String statementBalance = CurrencyFormatter.formatCurrency(account.getLastStateMentBal());

            //setting full balance for credit card as default
            if (!useAvailableBalance) {
                // Both present gives the combined minimum-due-of message, and only a statement
                // balance gives the statement message. Only a minimum due gives the minimum-due
                // message, and neither clears the text and hides the line.
                if (!TextUtils.isEmpty(minimumDue) && !TextUtils.isEmpty(statementBalance)) {
                    minimumDueOfMessage = String.format(context.getString(R.string.Tranfer_min_due_of_message), minimumDue, statementBalance);
                } else if (TextUtils.isEmpty(minimumDue) && !TextUtils.isEmpty(statementBalance)) {
                    minimumDueOfMessage = String.format(context.getString(R.string.Tranfer_stmt_bal_message), statementBalance);
                } else if (TextUtils.isEmpty(statementBalance) && !TextUtils.isEmpty(minimumDue)) {
                    minimumDueOfMessage = String.format(context.getString(R.string.Tranfer_min_due_message), minimumDue);
                } else {
                    minimumDueOfMessage = "";
                    miscView.setVisibility(View.GONE);
                }
                miscView.setText(minimumDueOfMessage);

                // Credit cards show the current balance as the main amount, with minimum due and
                // statement balance carried on the misc line.
                amountView.setText(CurrencyFormatter.formatCurrency(account.getCurrentBalance()));
                amountView.setContentDescription(AmountAccessibilityUtils.describeAmount(account.getCurrentBalance()));

                final String payOffAmount = account.getPayOffAmount();
                final boolean isPayOffEmpty = BalanceFormatter.isPayoffSuppressed();

                // Set the Payoff amount
                if (!TextUtils.isEmpty(payOffAmount) && !Utils.formatAmount(payOffAmount).equals(Utils.formatAmount("0.00")) && !isPayOffEmpty) {
                    miscLine2View.setText(Utils.getFormattedString(R.string.transfer_to_account_payoff_text,
                            Utils.formatAmount(payOffAmount)));
                    miscLine2View.setVisibility(View.VISIBLE);
                }
            } else {
                // In available-balance mode the minimum-due line is dropped and only a balance is
                // shown.
                miscView.setVisibility(View.GONE);

                if (account.hasAvailableBalance()) {
                    amountView.setText(CurrencyFormatter.formatCurrency(account.getAvailableBalance()));
                    amountView.setContentDescription(AmountAccessibilityUtils.describeAmount(account.getAvailableBalance()));
                } else {
                    amountView.setText(CurrencyFormatter.formatCurrency(account.getCurrentBalance()));
                    amountView.setContentDescription(AmountAccessibilityUtils.describeAmount(account.getCurrentBalance()));
                }
            }
        }

        else if ("INVESTMENT".equalsIgnoreCase(account.getCategory())) {
            miscView.setVisibility(View.GONE);
            amountView.setVisibility(View.VISIBLE);
            // Investment rows show only the current balance, with no misc line.
            amountView.setText(CurrencyFormatter.formatCurrency(account.getCurrentBalance()));
            amountView.setContentDescription(AmountAccessibilityUtils.describeAmount(account.getCurrentBalance()));
        }

        else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(account.getCategory())) {
            miscView.setVisibility(View.GONE);
            amountView.setVisibility(View.VISIBLE);
            // Accounts of another user show the Transfer_linked text instead of an amount, and the
            // cleared content description keeps a reused row from speaking an old amount.
            amountView.setText(context.getString(R.string.Transfer_linked));
            amountView.setContentDescription(null);
        }
        return view;
    }

}
