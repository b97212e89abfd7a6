/*
 * Drives a RecyclerView that shows one card per account, then an optional cross-sell web page row,
 * then an optional footer row. getItemViewType picks the row kind from its position, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder first hides every balance, loan
 * and past-due row of an account card, then reveals only the rows for which the AccountViewModel
 * supplies summary items, so a recycled card carries nothing over from the account it showed
 * before. The adapter and its AccountViewHolder instances share selectedPosition and
 * selectedHolder: binding and clicking both update them so the chosen card's details row is
 * highlighted and the earlier one cleared. A click on a card reports its position to the item
 * click handler, while a click on a loan card's pay button opens TransferActivity for that
 * account.
 */
package com.banking.bankinglibrary.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.TransferActivity;
import com.banking.bankinglibrary.activities.fragment.AccountDetailsFragment;
import com.banking.bankinglibrary.components.AccountTitleView;
import com.banking.bankinglibrary.components.XSellWebView;
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;

import androidx.core.content.ContextCompat;
import app.core.BalanceFormatter;
import core.XSellContent;
import session.SessionManager;
import viewmodel.AccountViewModel;

import java.util.EnumSet;
import java.util.List;

public final class AccountDetailsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder to decide
     * which holder to build.
     */
    private static final int ACCOUNT_LIST_TYPE = 100;
    private static final int FOOTER_TYPE = 101;
    private static final int XSELL_TYPE = 102;

    public final Context context;
    public final List<Account> accounts;
    public final AccountClickListener clickListener;
    /**
     * Adds one row to getItemCount, but the footer's contents stay hidden at bind time unless the
     * list also holds a deposit account.
     */
    public final boolean showFooter;
    /**
     * Adapter position of the highlighted card. It starts from the constructor's position argument
     * and is replaced on every card click, whether or not selection is enabled.
     */
    public int selectedPosition;
    /**
     * Holder currently showing the highlighted card, kept so a click can clear that card's
     * highlight directly without rebinding. It is reset to null when that holder is rebound to a
     * different position.
     */
    public AccountViewHolder selectedHolder;
    public final boolean selectionEnabled;
    /**
     * Computed once in the constructor from the account categories and read only when binding the
     * footer.
     */
    public boolean hasDepositAccount;

    public final XSellContent xsellContent;

    public AccountDetailsListAdapter(Context context, List<Account> accounts, int position, XSellContent xsell,
                              AccountDetailsFragment.ItemClickHandler clickListener, boolean showFooter, boolean selectionEnabled)
    {
        this.context = context;
        this.accounts = accounts;
        this.clickListener = clickListener;
        this.showFooter = showFooter;
        this.xsellContent = xsell;
        // The passed XSellContent object is changed here: its hasContent flag becomes true
        // whenever content is non-null. getItemCount and getItemViewType read only this flag, so
        // the cross-sell row exists exactly when content was present at construction.
        this.xsellContent.hasContent = this.xsellContent.content != null;
        this.selectedPosition = position;
        this.selectionEnabled = selectionEnabled;
        for(Account singleAccount : accounts)
        {
            String s = singleAccount.getCategory();
            // The category is rebuilt with an upper-case first letter and the rest lower case,
            // then compared ignoring case, so "deposit", "DEPOSIT" and "Deposit" all set the flag.
            // Any other category leaves the flag as it was, so one deposit account anywhere in the
            // list is enough.
            if("DEPOSIT".equalsIgnoreCase(("" + s.charAt(0)).toUpperCase() + s.substring(1).toLowerCase())) {
                hasDepositAccount = true;
            }
        }
    }

    /**
     * For example, 3 accounts with a footer and cross-sell content give 5 rows, while 3 accounts
     * with neither give 3 rows.
     */
    @Override
    public final int getItemCount()
    {
        /*
         * Return the size of accounts plus 1 if the footer row is shown. Also, if we have xsell content add
         * 1 for the xsell row.
         */
        return this.accounts.size() + (this.showFooter ? 1 : 0) + (this.xsellContent.hasContent ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Accounts fill positions 0 to size-1. With 3 accounts, cross-sell content and a footer,
        // position 3 is XSELL_TYPE and position 4 is FOOTER_TYPE. Without cross-sell content,
        // position 3 falls through to FOOTER_TYPE.
        int itemViewType = ACCOUNT_LIST_TYPE;

        /*
         * If this is the xsell entry then set it to XSELL_TYPE. Any other row after the accounts is the footer row.
         */
        if(position == this.accounts.size() && xsellContent.hasContent)
        {
            itemViewType = XSELL_TYPE;
        }
        else if(position >= this.accounts.size())
        {
            itemViewType = FOOTER_TYPE;
        }

        return itemViewType;
    }

    /**
     * Dispatches on the holder's class rather than on the view type, so each holder built in
     * onCreateViewHolder is bound by its own branch.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        if(holder instanceof AccountViewHolder)
        {
            AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
            Account account = this.accounts.get(position);
            // A fresh view model is built on every bind. It supplies both the title view's data
            // and the summary items walked in the switch below.
            AccountViewModel viewModel = new AccountViewModel(account);
            // Header entries are bound as the accounts are, so a recycled holder shows none of
            // the account it displayed before.
            {
                accountViewHolder.accountTitleView.setAccountViewModel(viewModel);
                // Every optional row starts hidden. The past-due flag and the switch below then
                // turn on only the rows this account actually has.
                accountViewHolder.currentBalanceRow.setVisibility(View.GONE);
                accountViewHolder.availableBalanceRow.setVisibility(View.GONE);
                accountViewHolder.loanLayout.setVisibility(View.GONE);
                accountViewHolder.statementBalanceRow.setVisibility(View.GONE);
                accountViewHolder.dueDateRow.setVisibility(View.GONE);
                accountViewHolder.dueAmountRow.setVisibility(View.GONE);
                accountViewHolder.pastDueDateRow.setVisibility(View.GONE);
                accountViewHolder.pastDueAmountRow.setVisibility(View.GONE);
                accountViewHolder.pastDueInfoLayout.setVisibility(View.GONE);
                accountViewHolder.pastDueWarningIcon.setVisibility(View.GONE);
                // Show/Hide the past due info layout.
                boolean showPastDue = (viewModel.nativeAccount != null && viewModel.nativeAccount.getIsAccountPastDue());
                if (showPastDue) {
                    accountViewHolder.pastDueInfoLayout.setVisibility(View.VISIBLE);
                }
                // Loan accounts that accept transfers show the pay button
                boolean showPayButtonLayout;
                // The pay button needs a loan or tiered-loan category, the app-wide pay button
                // setting and an account that accepts transfers. A null account makes the first
                // condition false, so isTransferTo is never reached for it.
                showPayButtonLayout = account != null? EnumSet.of(
                        Account.AccountCategoryEnum.LOAN,
                        Account.AccountCategoryEnum.TIERED_LOAN).contains(account.getAccountCategoryEnum()):false;

                Boolean  showPayButton = (showPayButtonLayout && Utils.isPayButtonEnabled() && account.isTransferTo());
                // payButtonLayout is set VISIBLE for a payable loan and reset to GONE otherwise,
                // so a recycled holder does not keep it.
                if (showPayButton)
                    accountViewHolder.payButtonLayout.setVisibility(View.VISIBLE);
                else if (accountViewHolder.payButtonLayout != null)
                    accountViewHolder.payButtonLayout.setVisibility(View.GONE);

                // Each summary item reveals only the row matching its attribute type, and types
                // not named in the switch are ignored. Statement balance, due date and due amount
                // items also reveal the shared loanLayout that holds their rows.
                for(AccountViewModel.AttributeItem field : viewModel.getSummaryItems())
                {
                    switch (field.attribute.getType())
                    {
                        case CURRENT_BALANCE_AMOUNT:
                            accountViewHolder.currentBalanceRow.setVisibility(View.VISIBLE);
                            accountViewHolder.currentBalanceLabel.setText(field.getLabel());
                            accountViewHolder.currentBalanceLabel.setContentDescription(field.getLabelDescription());
                            accountViewHolder.currentBalanceValue.setText(field.getValue());
                            accountViewHolder.currentBalanceValue.setContentDescription(field.getValueDescription());
                            // The cents layout is looked up by id and may be null, in which case
                            // all cents handling is skipped and the full value set above stays in
                            // place.
                            if(accountViewHolder.currentCentsLayout!=null) {
                                // In split layout, a current balance whose label equals the plain
                                // current-balance string is shown whole, at the secondary size and
                                // colour, with no separate cents view.
                                if (Utils.isSplitBalanceLayout() &&
                                        field.getLabel().equals(Utils.getResourceString(R.string.account_details_current_balance_label))) {
                                    accountViewHolder.currentCentsLayout.setVisibility(View.GONE);
                                    accountViewHolder.currentBalanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                            context.getResources().getDimension(R.dimen.transaction_header_secondary_amount_size));
                                    accountViewHolder.currentBalanceValue.setTextColor(
                                            context.getColor(R.color.account_secondary_amount));
                                } else {
                                    // Otherwise the value is split on dots, e.g. "1,234.56" gives
                                    // "1,234" and "56", shown in the main and cents views at the
                                    // primary size and in the item's primary colour. A value
                                    // without a non-empty part on each side of a dot hides the
                                    // cents view and keeps the whole text set above.
                                    String[] balanceAmount = field.getValue().split("\\.");
                                    if (balanceAmount.length > 1 && !TextUtils.isEmpty(balanceAmount[0]) && !TextUtils.isEmpty(balanceAmount[1])) {
                                        accountViewHolder.currentCentsLayout.setVisibility(View.VISIBLE);
                                        accountViewHolder.currentBalanceValue.setText(balanceAmount[0]);
                                        accountViewHolder.currentBalanceCents.setText(Utils.formatCents(balanceAmount[1]));

                                        accountViewHolder.currentBalanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                                context.getResources().getDimension(R.dimen.transaction_header_primary_amount_size));
                                        accountViewHolder.currentBalanceValue.setTextColor(ContextCompat.getColor(context, field.getPrimaryColor()));
                                        accountViewHolder.currentBalanceCents.setTextColor(ContextCompat.getColor(context, field.getPrimaryColor()));
                                    } else {
                                        accountViewHolder.currentCentsLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                            break;
                        case AVAILABLE_BALANCE_AMOUNT:
                            accountViewHolder.availableBalanceRow.setVisibility(View.VISIBLE);

                            // When the RegDD footnote is enabled, a double asterisk is passed into
                            // the superscript format so the label points to the footer text.
                            // Otherwise an empty string is passed.
                            String prepend = SessionManager.getInstance().isRegDDFootnoteEnabled()? Utils.appContext.getString(R.string.double_asterisk) : "";
                            String balanceFieldLabel = Utils.getFormattedString(R.string.super_script_string, field.getLabel(), prepend);
                            String balanceFieldDesc = Utils.getFormattedString(R.string.super_script_string, field.getLabelDescription(), prepend);

                            // The formatted strings carry HTML, so they are parsed before being
                            // set as the visible label and as its accessibility description.
                            accountViewHolder.availableBalanceLabel.setText(Html.fromHtml(balanceFieldLabel, Html.FROM_HTML_MODE_LEGACY));
                            accountViewHolder.availableBalanceLabel.setContentDescription(Html.fromHtml(balanceFieldDesc, Html.FROM_HTML_MODE_LEGACY));

                            accountViewHolder.availableBalanceValue.setText(field.getValue());
                            accountViewHolder.availableBalanceValue.setContentDescription(field.getValueDescription());

                            if(accountViewHolder.availableCentsLayout!=null) {
                                // Unlike the current balance, the split here depends only on the
                                // layout setting. Split layout separates the cents in the
                                // secondary colour, while the other layout keeps the whole amount
                                // in one view at the secondary size and colour.
                                if (Utils.isSplitBalanceLayout()) {
                                    String[] balanceAmount = field.getValue().split("\\.");
                                    if (balanceAmount.length > 1 && !Utils.isAnyEmpty(balanceAmount[0], balanceAmount[1])) {
                                        accountViewHolder.availableCentsLayout.setVisibility(View.VISIBLE);
                                        accountViewHolder.availableBalanceValue.setText(balanceAmount[0]);
                                        accountViewHolder.availableBalanceCents.setText(Utils.formatCents(balanceAmount[1]));
                                        accountViewHolder.availableBalanceCents.setTextColor(ContextCompat.getColor(context, field.getSecondaryColor()));
                                        accountViewHolder.availableBalanceValue.setTextColor(ContextCompat.getColor(context, field.getSecondaryColor()));
                                    } else {
                                        accountViewHolder.availableCentsLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    accountViewHolder.availableCentsLayout.setVisibility(View.GONE);
                                    accountViewHolder.availableBalanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                            context.getResources().getDimension(R.dimen.transaction_header_secondary_amount_size));
                                    accountViewHolder.availableBalanceValue.setTextColor(
                                            context.getColor(R.color.account_secondary_amount));
                                }
                            }
                            break;
                        case STATEMENT_BALANCE_AMOUNT:
                            accountViewHolder.loanLayout.setVisibility(View.VISIBLE);
                            accountViewHolder.statementBalanceRow.setVisibility(View.VISIBLE);
                            accountViewHolder.statementBalanceLabel.setText(field.getLabel());
                            accountViewHolder.statementBalanceLabel.setContentDescription(field.getLabelDescription());
                            accountViewHolder.statementBalanceValue.setText(field.getValue());
                            accountViewHolder.statementBalanceValue.setContentDescription(field.getValueDescription());
                            break;
                        case DUE_DATE:
                            accountViewHolder.loanLayout.setVisibility(View.VISIBLE);
                            accountViewHolder.dueDateRow.setVisibility(View.VISIBLE);
                            accountViewHolder.dueDateLabel.setText(field.getLabel());
                            accountViewHolder.dueDateLabel.setContentDescription(field.getLabelDescription());
                            accountViewHolder.dueDateValue.setText(field.getValue());
                            accountViewHolder.dueDateValue.setContentDescription(field.getValueDescription());
                            break;
                        case DUE_AMOUNT:
                            accountViewHolder.loanLayout.setVisibility(View.VISIBLE);
                            accountViewHolder.dueAmountRow.setVisibility(View.VISIBLE);
                            accountViewHolder.dueAmountLabel.setText(field.getLabel());
                            accountViewHolder.dueAmountLabel.setContentDescription(field.getLabelDescription());
                            accountViewHolder.dueAmountValue.setText(field.getValue());
                            accountViewHolder.dueAmountValue.setContentDescription(field.getValueDescription());
                            break;
                        // Only the icon is toggled here. The past-due info layout follows the
                        // account's past-due flag checked earlier, not the summary items.
                        case SHOW_PAST_DUE_WARNING_ICON: {
                            accountViewHolder.pastDueWarningIcon.setVisibility(View.VISIBLE);
                            break;
                        }
                        case PAST_DUE_DATE: {
                            accountViewHolder.pastDueDateRow.setVisibility(View.VISIBLE);
                            accountViewHolder.pastDueDateLabel.setText(field.getLabel());
                            accountViewHolder.pastDueDateLabel.setContentDescription(field.getLabelDescription());
                            accountViewHolder.pastDueDateValue.setText(field.getValue());
                            accountViewHolder.pastDueDateValue.setContentDescription(field.getValueDescription());
                            break;
                        }
                        case PAST_DUE_AMOUNT: {
                            accountViewHolder.pastDueAmountRow.setVisibility(View.VISIBLE);
                            accountViewHolder.pastDueAmountLabel.setText(field.getLabel());
                            accountViewHolder.pastDueAmountLabel.setContentDescription(field.getLabelDescription());
                            accountViewHolder.pastDueAmountValue.setText(field.getValue());
                            accountViewHolder.pastDueAmountValue.setContentDescription(field.getValueDescription());
                            break;
                        }
                    }
                }

                // With selection enabled, the card at selectedPosition is highlighted and recorded
                // as selectedHolder. Any other card is unhighlighted, and if it was the recorded
                // holder the record is dropped, because that holder now shows a different account.
                if(accountViewHolder.cardDetailsRow != null)
                {
                    if(position == this.selectedPosition && selectionEnabled)
                    {
                        accountViewHolder.cardDetailsRow.setSelected(true);
                        this.selectedHolder = accountViewHolder;
                    }
                    else
                    {
                        if(accountViewHolder.equals(this.selectedHolder))
                        {
                            this.selectedHolder = null;
                        }
                        accountViewHolder.cardDetailsRow.setSelected(false);
                    }
                }
            }
        }
        else if(holder instanceof FooterViewHolder)
        {
            FooterViewHolder footerViewHolder = (FooterViewHolder)holder;
            // The footer is hidden first so a recycled footer does not stay visible. It is shown
            // with the double asterisk and the RegDD text only when a deposit account exists and
            // the footer is enabled.
            footerViewHolder.footerView.setVisibility(View.GONE);
            if(hasDepositAccount && showFooter)
            {
                footerViewHolder.footerView.setVisibility(View.VISIBLE);
                AppSettingsDataContainer appSettings = AppSettingsDataContainer.getInstance();
                footerViewHolder.footerText
                        .setText(String.format("%s %s", context.getString(R.string.double_asterisk), appSettings.getRegDDText()));
            }
        }
        else if(holder instanceof XSellViewHolder)
        {
            XSellViewHolder xsellViewHolder = ((XSellViewHolder)holder);
            // contentLoaded keeps a rebound cross-sell holder from being sized and reloaded again,
            // so the page loads once per holder.
            if(!xsellViewHolder.contentLoaded)
            {
                View xsellview = xsellViewHolder.parentGroup;
                if(xsellview != null)
                {
                    // The item is measured at the parent's exact width. Its height becomes that
                    // width less the side margins, times the height ratio, rounded up. For
                    // example, 1080 px wide with 16 px margins and ratio 0.5 gives ceil(1048 ×
                    // 0.5) = 524 px. A result of zero or less leaves the layout height as
                    // inflated.
                    double heightRatio = xsellContent.getHeightRatio();
                    xsellViewHolder.itemView
                            .measure(View.MeasureSpec.makeMeasureSpec(xsellview.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)xsellViewHolder.itemView.getLayoutParams();
                    double webHeight = (xsellViewHolder.itemView.getMeasuredWidth() - lp.leftMargin - lp.rightMargin) * heightRatio;
                    int intWebHeight = (int)Math.ceil(webHeight);
                    if(intWebHeight > 0)
                    {
                        xsellViewHolder.itemView.getLayoutParams().height = intWebHeight;
                    }
                }

                // Once the page has loaded, swap the progress indicator for the web view
                xsellViewHolder.webView.setOnFinishListener(() -> {
                    if(xsellViewHolder.progressIndicator != null)
                    {
                        xsellViewHolder.progressIndicator.setVisibility(View.GONE);
                    }
                    xsellViewHolder.webView.setVisibility(View.VISIBLE);
                });
                // The HTML is Base64-encoded to match the "base64" encoding argument passed to
                // loadData. contentLoaded is set as soon as loading starts, before the finish
                // listener runs.
                xsellViewHolder.webView.loadData(Base64.encodeToString(xsellContent.getHtml().getBytes(), Base64.DEFAULT), "text/html",
                        "base64");
                xsellViewHolder.contentLoaded = true;
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The view type from getItemViewType selects the layout. Any type other than cross-sell or
        // footer builds an account card.
        if(viewType == XSELL_TYPE)
        {
            View xsellCard = LayoutInflater.from(context).inflate(R.layout.account_detail_xsell_card, parent, false);
            XSellViewHolder xsellHolder = new XSellViewHolder(xsellCard, parent);
            XSellWebView webView = xsellCard.findViewById(R.id.xsell_browser);
            xsellHolder.webView = webView;
            xsellHolder.progressIndicator = xsellCard.findViewById(R.id.xsell_progress_indicator);
            return xsellHolder;
        }
        else if(viewType == FOOTER_TYPE)
        {
            View footerView;
            // The app theme decides between the card-styled and the plain footer layout. Both must
            // contain the footer text id looked up below.
            if (Utils.isCardTheme(BalanceFormatter.getAppTheme())) {
                footerView = LayoutInflater.from(context).inflate(R.layout.account_detail_footer_card, parent, false);
            } else {
                footerView = LayoutInflater.from(context).inflate(R.layout.account_detail_footer, parent, false);
            }
            FooterViewHolder footerHolder = new FooterViewHolder(footerView);
            footerHolder.footerView = footerView;
            footerHolder.footerText = footerView.findViewById(R.id.account_info_footer_text);
            return footerHolder;
        }
        else
        {
            View accountCell = LayoutInflater.from(context).inflate(R.layout.account_list_cell, parent, false);
            // Both balance layouts are inflated unattached and then added to the dynamic fields
            // container. Split layout adds available balance first, while the other layout adds
            // current balance first.
            View availableBalanceDynamicLayout = LayoutInflater.from(context)
                    .inflate(R.layout.account_summary_available_balance_layout, parent, false);
            View currentBalanceDynamicLayout = LayoutInflater.from(context)
                    .inflate(R.layout.account_summary_current_balance_layout, parent, false);
            ViewGroup dynamicLayout = accountCell.findViewById(R.id.account_summary_dynamic_fields_layout);
            if(Utils.isSplitBalanceLayout()) {
                dynamicLayout.addView(availableBalanceDynamicLayout);
                dynamicLayout.addView(currentBalanceDynamicLayout);
            } else {
                dynamicLayout.addView(currentBalanceDynamicLayout);
                dynamicLayout.addView(availableBalanceDynamicLayout);
            }
            // Every view is looked up once here and reused on each bind. The cents layouts, the
            // pay button layout and the card details row may come back null, and the bind code
            // checks for that.
            AccountViewHolder accountViewHolder = new AccountViewHolder(accountCell);
            accountViewHolder.accountTitleView = accountCell.findViewById(R.id.account_summary_account_title_view);
            accountViewHolder.currentBalanceRow = accountCell.findViewById(R.id.account_current_balance_row);
            accountViewHolder.currentBalanceLabel = accountCell.findViewById(R.id.account_current_balance_label);
            accountViewHolder.currentBalanceValue = accountCell.findViewById(R.id.account_current_balance_value);
            accountViewHolder.currentBalanceCents = accountCell.findViewById(R.id.account_current_balance_value_cents);
            accountViewHolder.availableBalanceRow = accountCell.findViewById(R.id.account_available_balance_row);
            accountViewHolder.availableBalanceLabel = accountCell.findViewById(R.id.account_available_balance_label);
            accountViewHolder.availableBalanceValue = accountCell.findViewById(R.id.account_available_balance_value);
            accountViewHolder.availableBalanceCents = accountCell.findViewById(R.id.account_available_balance_value_cents);
            accountViewHolder.loanLayout = accountCell.findViewById(R.id.account_list_loan_layout);
            accountViewHolder.statementBalanceRow = accountCell.findViewById(R.id.account_statement_balance_row);
            accountViewHolder.statementBalanceLabel = accountCell.findViewById(R.id.account_statement_balance_label);
            accountViewHolder.statementBalanceValue = accountCell.findViewById(R.id.account_statement_balance_value);
            accountViewHolder.dueDateRow = accountCell.findViewById(R.id.account_due_date_row);
            accountViewHolder.dueDateLabel = accountCell.findViewById(R.id.account_due_date_label);
            accountViewHolder.dueDateValue = accountCell.findViewById(R.id.account_due_date_value);
            accountViewHolder.dueAmountRow = accountCell.findViewById(R.id.account_due_amount_row);
            accountViewHolder.dueAmountLabel = accountCell.findViewById(R.id.account_due_amount_label);
            accountViewHolder.dueAmountValue = accountCell.findViewById(R.id.account_due_amount_value);
            accountViewHolder.pastDueDateRow = accountCell.findViewById(R.id.account_past_due_date_row);
            accountViewHolder.pastDueDateLabel = accountCell.findViewById(R.id.account_past_due_date_label);
            accountViewHolder.pastDueDateValue = accountCell.findViewById(R.id.account_past_due_date_value);
            accountViewHolder.pastDueAmountRow = accountCell.findViewById(R.id.account_past_due_amount_row);
            accountViewHolder.pastDueAmountLabel = accountCell.findViewById(R.id.account_past_due_amount_label);
            accountViewHolder.pastDueAmountValue = accountCell.findViewById(R.id.account_past_due_amount_value);
            accountViewHolder.pastDueInfoLayout = accountCell.findViewById(R.id.account_past_due_info_layout);
            accountViewHolder.pastDueWarningIcon = accountCell.findViewById(R.id.account_past_due_warning_icon);
            accountViewHolder.cardDetailsRow = accountCell.findViewById(R.id.account_card_details);
            accountViewHolder.currentCentsLayout = accountCell.findViewById(R.id.linear_for_cents_current_balance);
            accountViewHolder.availableCentsLayout = accountCell.findViewById(R.id.linear_for_cents_available_balance);
            accountViewHolder.payButtonLayout = accountCell.findViewById(R.id.pay_button_layout);

            // The pay button and the whole cell share this holder as their click listener, and
            // onClick tells them apart by whether the clicked view is a Button.
            Button button = accountCell.findViewById(R.id.pay_button);
            if(button!=null){
                button.setOnClickListener(accountViewHolder);
            }
            accountCell.setOnClickListener(accountViewHolder);
            return accountViewHolder;
        }
    }

    /**
     * parentGroup is the RecyclerView passed to onCreateViewHolder, and its measured width sizes
     * the cross-sell page. contentLoaded starts false and is set once the page load begins.
     */
    public static final class XSellViewHolder extends RecyclerView.ViewHolder
    {
        public final ViewGroup parentGroup;
        public XSellWebView webView;
        public View progressIndicator;
        public boolean contentLoaded;

        public XSellViewHolder(View itemView, ViewGroup parent)
        {
            super(itemView);
            this.parentGroup = parent;
        }
    }

    public static final class FooterViewHolder extends RecyclerView.ViewHolder
    {
        public TextView footerText;
        public View footerView;

        public FooterViewHolder(View view)
        {
            super(view);
        }
    }

    /**
     * Declares no methods. The constructor stores an AccountDetailsFragment.ItemClickHandler here,
     * and onClick casts it back to call onItemClicked.
     */
    public interface AccountClickListener
    {
    }

    /**
     * Declared as an inner class so that onClick can read and update the adapter's accounts,
     * context, listener and selection fields.
     */
    public final class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public AccountTitleView accountTitleView;
        public View currentBalanceRow;
        public TextView currentBalanceLabel;
        public TextView currentBalanceValue;
        public TextView currentBalanceCents;
        public View availableBalanceRow;
        public TextView availableBalanceLabel;
        public TextView availableBalanceValue;
        public TextView availableBalanceCents;
        public View loanLayout;
        public View statementBalanceRow;
        public TextView statementBalanceLabel;
        public TextView statementBalanceValue;
        public View dueDateRow;
        public TextView dueDateLabel;
        public TextView dueDateValue;
        public View dueAmountRow;
        public TextView dueAmountLabel;
        public TextView dueAmountValue;
        public View pastDueDateRow;
        public TextView pastDueDateLabel;
        public TextView pastDueDateValue;
        public View pastDueAmountRow;
        public TextView pastDueAmountLabel;
        public TextView pastDueAmountValue;
        public View pastDueInfoLayout;
        public ImageView pastDueWarningIcon;
        public View cardDetailsRow;
        public View currentCentsLayout;
        public View availableCentsLayout;
        public View payButtonLayout;

        public AccountViewHolder(View view)
        {
            super(view);
        }

        @Override
        public void onClick(View v)
        {
            // getAdapterPosition can return NO_POSITION (-1) during layout changes. In that case
            // the click is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Only the pay button is registered as a Button listener, so this branch is a pay
            // action. It opens TransferActivity with the account identifier under the "pay button
            // to Transfer" extra key and leaves the selection unchanged.
            if( v instanceof Button){
                Account account = accounts.get(position);
                String acctIdentifier = account.getAcctIdentifier();
                Intent intent = new Intent(context, TransferActivity.class);
                intent.putExtra("pay button to Transfer", acctIdentifier);
                context.startActivity(intent);
            } else {
                ((AccountDetailsFragment.ItemClickHandler)clickListener).onItemClicked(position);
                // The handler is notified before the highlight moves. The previous holder is
                // unhighlighted even when selection is disabled, but this card is highlighted and
                // recorded only when selection is enabled.
                selectedPosition = position;

                if (selectedHolder != null) {
                    View prevDetails = selectedHolder.cardDetailsRow;
                    if (prevDetails != null) {
                        prevDetails.setSelected(false);
                    }
                }

                if (cardDetailsRow != null && selectionEnabled) {
                    cardDetailsRow.setSelected(true);
                    selectedHolder = this;
                }
            }

        }
    }
}
