/*
 * Feeds a RecyclerView with an account's transaction history: an optional account summary row at
 * the top, then the history items, where HistoryRowHeader entries render as section headings, then
 * an optional progress footer. getItemCount and getItemViewType map adapter positions onto the
 * items list, shifting by one while showHeader is true, and onCreateViewHolder inflates the
 * matching layout for each row type. onBindViewHolder fills the summary row from an
 * AccountViewModel built from the account. It fills transaction rows from the shared
 * TransactionHistoryHandler data, falling back to blank text when that handler is absent. Tapping
 * a transaction row opens either the check image screen or the deposit slip screen, using the same
 * tests that bind applied to the row's image icon, with the check image tested first.
 */
package com.banking.bankinglibrary.adapters;

import static android.util.TypedValue.COMPLEX_UNIT_PX;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DateFormatter;
import app.core.SessionConfig;
import fonts.FontLoader;
import session.SessionManager;
import app.deposit.ui.ThemeColors;
import viewmodel.AccountViewModel;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.CheckImageDisplayActivity;
import com.banking.bankinglibrary.activities.DepositSlipImageActivity;
import com.banking.bankinglibrary.activities.fragment.LogoutFragment;
import com.banking.bankinglibrary.components.AccountTitleView;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;
import com.banking.bankinglibrary.model.datacontainer.history.HistoryRowHeader;
import com.banking.bankinglibrary.model.datacontainer.history.TransactionHistoryHandler;
import com.banking.bankinglibrary.utils.Utils;
import com.di.cmf.accounts.NativeAccount;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

public final class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type ids returned by getItemViewType and compared in onCreateViewHolder; any id other
   * than item, header or list header gets the progress footer layout, so ROW_TYPE_FOOTER is never
   * compared directly there.
   */
  private static final int ROW_TYPE_ITEM = 1;
  private static final int ROW_TYPE_HEADER = 0;
  private static final int ROW_TYPE_FOOTER = 2;
  private static final int ROW_TYPE_LIST_HEADER = 3;

  /**
   * Account whose history is shown; the summary row, the check-image account-type test and the
   * choice of the filtered description for line-of-credit loans all read it.
   */
  public final Account account;
  public final LogoutFragment.Listener listener;
  /**
   * Backing rows, copied from the caller's list in the constructor; index i sits at adapter
   * position i + 1 while showHeader is true, and at position i otherwise.
   */
  public ArrayList<HistoryItem> items;
  /**
   * Set from the parent in every onCreateViewHolder call, which RecyclerView runs before a holder
   * is first bound, and read by the summary binding for dimension and colour lookups.
   */
  public Context context;
  /**
   * Rebuilt each time the summary row is bound; transaction rows read it to decide whether the
   * account is a loan, so it stays null until a summary row has been bound, and with showHeader
   * false nothing in this class sets it.
   */
  public AccountViewModel accountViewModel;
  /**
   * Toggles the leading summary row; flipping it changes every position-to-index mapping in this
   * class, so the item count and every view type shift by one.
   */
  public boolean showHeader = true;
  /**
   * Adds one trailing position for the progress footer in getItemCount.
   */
  public boolean showFooter = true;

  /**
   * Copies items into a new ArrayList, so later additions or removals on the caller's list do not
   * change the rows, though the HistoryItem objects themselves are shared.
   */
  public TransactionHistoryAdapter(
      List<HistoryItem> items, Account account, LogoutFragment.Listener listener) {
    super();
    this.account = account;
    this.items = new ArrayList<>(items);
    this.listener = listener;
    SessionManager.getInstance().touch();
  }

  @Override
  public int getItemCount() {
    // Example: 10 items with both flags true gives 12 positions, where 0 is the summary, 1 to 10
    // are items 0 to 9 and 11 is the footer; with both flags false the count is just 10.
    int itemCount = items.size();
    if (showFooter) {
      itemCount = items.size() + 1;
    }
    return showHeader ? itemCount + 1 : itemCount;
  }

  /**
   * @param position the position of the particular row
   * @return the ROW_TYPE which determines the view the row uses in its view holder
   */
  @Override
  public int getItemViewType(int position) {
    // Position 0 is the summary row whenever showHeader is set.
    if (showHeader && position == 0) {
      return ROW_TYPE_HEADER;
    } else if (showHeader && position == (items.size() + 1)
        || !showHeader && position == (items.size())) {
      // The footer is the position just past the last item, items.size() + 1 with a header and
      // items.size() without; && binds tighter than || so the two cases stay separate. With 10
      // items and a header, position 11 returns ROW_TYPE_FOOTER.
      return ROW_TYPE_FOOTER;
    } else {
      final HistoryItem item;
      // Any other position maps back to an items index by dropping the header slot;
      // HistoryRowHeader entries become section headings and every other item a transaction row.
      if (showHeader && position > 0) {
        item = items.get(position - 1);
      } else {
        item = items.get(position);
      }
      if (item instanceof HistoryRowHeader) {
        return ROW_TYPE_LIST_HEADER;
      } else {
        return ROW_TYPE_ITEM;
      }
    }
  }

  /**
   * Takes an items index, not an adapter position, so callers subtract the header slot first. True
   * only for a checking or money market account, a non-null item that reports a check image, and
   * the session's enableCheckImage flag set; a null account returns false before items is touched.
   */
  public boolean canShowCheckImage(int position) {
    if (account != null
        && (account.getAccountType().equals(Account.AccountTypeEnum.CHECKING.name())
        || account
            .getAccountType()
            .equals(Account.AccountTypeEnum.MONEY_MARKET.name()))) {
      HistoryItem historyItem = items.get(position);
      return historyItem != null
          && historyItem.hasCheckImage()
          && SessionManager.getInstance().enableCheckImage;
    }
    return false;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // RecyclerView creates each holder from the view type of its position, so this instanceof
    // chain picks the branch that getItemViewType chose for it.
    if (holder instanceof AccountSummaryViewHolder) {

      AccountSummaryViewHolder viewHolder = (AccountSummaryViewHolder) holder;
      // A fresh view model on every summary bind; it is also kept in the field so transaction rows
      // can check the loan category.
      accountViewModel = new AccountViewModel(account);
      viewHolder.accountTitleView.setAccountViewModel(accountViewModel);
      NativeAccount nativeAccount = accountViewModel.nativeAccount;
      // Past-due info is revealed only when the native account reports past due; nothing in this
      // method hides it again.
      boolean isPastdueAccount = nativeAccount != null && nativeAccount.getIsAccountPastDue();

      if (isPastdueAccount) {
        viewHolder.pastDueInfoLayout.setVisibility(View.VISIBLE);
      }

      // Each summary attribute reveals and fills its own row; only the listed attribute types are
      // handled, so any other type is skipped.
      for (AccountViewModel.AttributeItem item : accountViewModel.getSummaryItems()) {
        switch (item.attribute.getType()) {
          case CURRENT_BALANCE_AMOUNT:
            viewHolder.currentBalanceRow.setVisibility(View.VISIBLE);
            viewHolder.currentBalanceLabel.setText(item.getLabel());
            viewHolder.currentBalanceLabel.setContentDescription(item.getLabelDescription());
            viewHolder.currentBalanceValue.setText(item.getValue());
            viewHolder.currentBalanceValue.setContentDescription(item.getValueDescription());
            // The dollars and cents split only runs when the layout supplies a separate cents view
            // for this row.
            if (viewHolder.currentBalanceCentsLayout != null) {

              // When available balance is the primary figure, the current balance row is drawn at
              // the secondary size and colour with no cents view; the break ends this case early
              // so the split below never runs.
              if (Utils.isAvailableBalancePrimary()
                  && item.getLabel()
                  .equals(Utils.getString(R.string.account_details_current_balance_label))) {
                viewHolder.currentBalanceCentsLayout.setVisibility(View.GONE);
                viewHolder.currentBalanceValue.setTextSize(COMPLEX_UNIT_PX,
                    this.context.getResources().getDimension(R.dimen.transaction_header_secondary_amount_size));
                viewHolder.currentBalanceValue.setTextColor(this.context.getColor(R.color.account_secondary_amount));
                break;
              }

              // Splits on the literal dot, e.g. a value of "1,234.56" gives ["1,234", "56"], so
              // the main view shows "1,234" and the cents view gets Utils.formatCents("56"); a
              // value without a dot yields one part and leaves the row as filled above.
              String[] availableBalanceAmount = item.getValue().split("\\.");
              if (availableBalanceAmount.length > 1) {
                // An amount that Utils.isWholeAmount accepts keeps the full text in the value view
                // and leaves the cents layout's visibility untouched.
                if (!Utils.isWholeAmount(
                    availableBalanceAmount[0], availableBalanceAmount[1])) {
                  viewHolder.currentBalanceCentsLayout.setVisibility(View.VISIBLE);
                  viewHolder.currentBalanceValue.setText(availableBalanceAmount[0]);
                  String formattedCents = Utils.formatCents(availableBalanceAmount[1]);
                  viewHolder.currentBalanceCents.setText(formattedCents);
                  viewHolder.currentBalanceValue.setTextSize(COMPLEX_UNIT_PX,
                      this.context.getResources().getDimension(R.dimen.transaction_header_primary_amount_size));
                  viewHolder.currentBalanceValue.setTextColor(ContextCompat
                      .getColor(this.context, item.getPrimaryColor()));
                  viewHolder.currentBalanceCents.setTextColor(ContextCompat
                      .getColor(this.context, item.getPrimaryColor()));
                }
              }
            }

            break;
          case STATEMENT_BALANCE_AMOUNT:
            // Statement balance, due amount and due date all live inside loanLayout, so each of
            // these cases reveals that container too.
            viewHolder.loanLayout.setVisibility(View.VISIBLE);
            viewHolder.statementBalanceRow.setVisibility(View.VISIBLE);
            viewHolder.statementBalanceLabel.setText(item.getLabel());
            viewHolder.statementBalanceLabel.setContentDescription(item.getLabelDescription());
            viewHolder.statementBalanceValue.setText(item.getValue());
            viewHolder.statementBalanceValue.setContentDescription(item.getValueDescription());
            break;
          case AVAILABLE_BALANCE_AMOUNT:
            viewHolder.availableBalanceRow.setVisibility(View.VISIBLE);
            viewHolder.availableBalanceLabel.setText(item.getLabel());
            viewHolder.availableBalanceLabel.setContentDescription(item.getLabelDescription());
            viewHolder.availableBalanceValue.setText(item.getValue());
            viewHolder.availableBalanceValue.setContentDescription(item.getValueDescription());
            if (viewHolder.availableBalanceCentsLayout != null) {
              // Mirror of the current balance case: when available balance is not primary it is
              // drawn as the secondary figure with its cents view hidden.
              if (!Utils.isAvailableBalancePrimary()) {
                viewHolder.availableBalanceCentsLayout.setVisibility(View.GONE);
                viewHolder.availableBalanceValue.setTextSize(COMPLEX_UNIT_PX,
                    this.context.getResources().getDimension(R.dimen.transaction_header_secondary_amount_size));
                viewHolder.availableBalanceValue.setTextColor(this.context.getColor(R.color.account_secondary_amount));
              } else {
                // Same dot split as the current balance; when there is no fractional part or the
                // amount counts as whole, the cents view is hidden explicitly. The text size is
                // not set on this path.
                String[] availableBalanceAmount = item.getValue().split("\\.");
                if (availableBalanceAmount.length > 1
                    && !Utils.isWholeAmount(
                    availableBalanceAmount[0], availableBalanceAmount[1])) {
                  viewHolder.availableBalanceCentsLayout.setVisibility(View.VISIBLE);
                  viewHolder.availableBalanceValue.setText(availableBalanceAmount[0]);
                  String formattedCents = Utils.formatCents(availableBalanceAmount[1]);
                  viewHolder.availableBalanceCents.setText(formattedCents);
                  viewHolder.availableBalanceCents.setTextColor(ContextCompat
                      .getColor(this.context, item.getPrimaryColor()));
                  viewHolder.availableBalanceValue.setTextColor(ContextCompat
                      .getColor(this.context, item.getPrimaryColor()));
                } else {
                  viewHolder.availableBalanceCentsLayout.setVisibility(View.GONE);
                }
              }
            }
            break;
          case DUE_AMOUNT:
            viewHolder.loanLayout.setVisibility(View.VISIBLE);
            viewHolder.dueAmountRow.setVisibility(View.VISIBLE);
            viewHolder.dueAmountLabel.setText(item.getLabel());
            viewHolder.dueAmountLabel.setContentDescription(item.getLabelDescription());
            viewHolder.dueAmountValue.setText(item.getValue());
            viewHolder.dueAmountValue.setContentDescription(item.getValueDescription());
            break;
          case DUE_DATE:
            viewHolder.loanLayout.setVisibility(View.VISIBLE);
            viewHolder.dueDateRow.setVisibility(View.VISIBLE);
            viewHolder.dueDateLabel.setText(item.getLabel());
            viewHolder.dueDateLabel.setContentDescription(item.getLabelDescription());
            viewHolder.dueDateValue.setText(item.getValue());
            viewHolder.dueDateValue.setContentDescription(item.getValueDescription());
            break;
          case PAST_DUE_AMOUNT:
            // Past-due rows are revealed without touching loanLayout.
            viewHolder.pastDueAmountRow.setVisibility(View.VISIBLE);
            viewHolder.pastDueAmountLabel.setText(item.getLabel());
            viewHolder.pastDueAmountLabel.setContentDescription(item.getLabelDescription());
            viewHolder.pastDueAmountValue.setText(item.getValue());
            viewHolder.pastDueAmountValue.setContentDescription(item.getValueDescription());
            break;
          case PAST_DUE_DATE:
            viewHolder.pastDueDateRow.setVisibility(View.VISIBLE);
            viewHolder.pastDueDateLabel.setText(item.getLabel());
            viewHolder.pastDueDateLabel.setContentDescription(item.getLabelDescription());
            viewHolder.pastDueDateValue.setText(item.getValue());
            viewHolder.pastDueDateValue.setContentDescription(item.getValueDescription());
            break;
          // Only the warning icon's visibility depends on this attribute; no label or value is
          // set.
          case SHOW_PAST_DUE_WARNING_ICON:
            viewHolder.pastDueWarningIcon.setVisibility(View.VISIBLE);
            break;
        }
      }

      // Finally add the additional account details layout
      boolean hasAdditionalAttributes = nativeAccount != null
          && accountViewModel.nativeAccount.getAdditionalAttributes() != null
          && accountViewModel.nativeAccount.getAdditionalAttributes().getItems() != null
          && !accountViewModel.nativeAccount.getAdditionalAttributes().getItems().isEmpty();
      // Every level of the additional attributes chain must be non-null and its item list
      // non-empty before the details layout is shown and its button wired to a
      // QuickActionClickListener holding this adapter and the account.
      if (hasAdditionalAttributes) {
        viewHolder.additionalDetailsLayout.setVisibility(View.VISIBLE);
        viewHolder.additionalDetailsButton.setTextColor(ThemeColors.getAccentColor());
        viewHolder
            .additionalDetailsLayout
            .findViewById(R.id.show_additional_account_details_button)
            .setOnClickListener(
                new QuickActionClickListener(0, TransactionHistoryAdapter.this, account));
      }

    } else if (holder instanceof ProgressViewHolder) {
      // The footer only needs its progress bar set to indeterminate.
      ProgressViewHolder viewHolder = (ProgressViewHolder) holder;
      // setup indeterminate progress
      viewHolder.progressBar.setIndeterminate(true);

    } else if (holder instanceof TransactionViewHolder) {
      TransactionViewHolder viewHolder = (TransactionViewHolder) holder;

      // Converts the adapter position back to an items index with the same shift used by
      // getItemViewType.
      int itemPosition = position;
      if (showHeader && position > 0) {
        itemPosition = position - 1;
      }

      // get the cached history data
      final TransactionHistoryHandler dataContainer =
          TransactionHistoryHandler.getAccountHistoryData();

      final HistoryItem historyItem = items.get(itemPosition);

      // getItemViewType routes HistoryRowHeader entries to HeaderViewHolder, so this guard only
      // leaves the row untouched if one reaches a transaction holder.
      if (historyItem instanceof HistoryRowHeader) {
        //Ignore headers
      } else {
        final HistoryItem item = historyItem;
        final boolean hasCheckImage = item.hasCheckImage();
        final boolean hasDepositSlipImage = item.hasDepositSlipImage();
        boolean isPending = item.isPending();
        boolean isDepositTransaction = item.isCreditTransaction();
        
        // Determine if this is a loan account
        boolean isLoanAccount = false;
        // Loan status comes from the shared accountViewModel, which only the summary binding sets;
        // before that, or with no summary row, isLoanAccount stays false and the principal and
        // interest lines stay hidden.
        if (accountViewModel != null && accountViewModel.account != null) {
          EnumSet<Account.AccountCategoryEnum> loanCategories = EnumSet.of(
              Account.AccountCategoryEnum.LOAN,
              Account.AccountCategoryEnum.TIERED_LOAN);
          isLoanAccount = loanCategories.contains(accountViewModel.account.getAccountCategoryEnum());
        }

        // Empty defaults mean that without cached history data the row shows no description, blank
        // amount text and no balance, interest or principal.
        String description = "";
        String amount = "";
        String accessibilityAmount = "";
        String balance = "";
        String accessibilityBalance = "";
        String paymentToInterest = "";
        String paymentToPrincipal = "";

        // Line-of-credit loan accounts ask the handler for the filtered description variant; every
        // other display and accessibility string comes straight from the handler for this item.
        if (dataContainer != null) {
          // set the description for the item
          description =
              dataContainer
                  .getDescriptionForTransactionFiltered(item, account.getAccountType()
                      .equals(Account.AccountTypeEnum.LINE_OF_CREDIT_LOAN.name()));

          amount = dataContainer.getDisplayAmount(item);
          accessibilityAmount = dataContainer.getAccessibilityAmount(item);
          balance = dataContainer.getDisplayBalance(item);
          accessibilityBalance = dataContainer.getAccessibilityBalance(item);
          paymentToInterest = dataContainer.getPaymentAmountToInterest(item);
          paymentToPrincipal = dataContainer.getPaymentAmountToPrincipal(item);
        }

        //Hide principal and interest amount by default.
        viewHolder.interestAmountLabel.setVisibility(GONE);
        viewHolder.interestAmountText.setVisibility(GONE);

        //Display interest amount if it is available only for Loan Account
        if (!Utils.isNullOrEmpty(paymentToInterest) && isLoanAccount) {
          viewHolder.interestAmountLabel.setVisibility(VISIBLE);
          viewHolder.interestAmountText.setVisibility(VISIBLE);
          viewHolder.interestAmountLabel.setText(R.string.account_details_amount_to_interest_text);
          viewHolder.interestAmountLabel.setContentDescription(Utils.getString(R.string.account_details_amount_to_interest_text));

          viewHolder.interestAmountText.setText(paymentToInterest);
          viewHolder.interestAmountText.setContentDescription(paymentToInterest);
        }
        // Hidden first so that a holder reused from a loan row does not keep the previous row's
        // principal lines.
        viewHolder.principalAmountLabel.setVisibility(GONE);
        viewHolder.principalAmountText.setVisibility(GONE);

        //Display principal amount if it is available only for Loan Account
        if (!Utils.isNullOrEmpty(paymentToPrincipal) && isLoanAccount) {
          viewHolder.principalAmountLabel.setVisibility(VISIBLE);
          viewHolder.principalAmountText.setVisibility(VISIBLE);
          viewHolder.principalAmountLabel.setText(R.string.account_details_amount_to_principal_text);
          viewHolder.principalAmountLabel.setContentDescription(Utils.getString(R.string.account_details_amount_to_principal_text));

          viewHolder.principalAmountText.setText(paymentToPrincipal);
          viewHolder.principalAmountText.setContentDescription(paymentToPrincipal);
        }

        //Get the font based on pending or not
        final Typeface font;
        // The chosen typeface is applied to description, amount, balance and date alike, so
        // pending rows differ from posted ones across the whole row.
        if (isPending) {
          font = FontLoader.load(Utils.appContext, 8);
        } else {
          font = FontLoader.load(Utils.appContext, 13);
        }

        // An empty description collapses its view rather than leaving a blank line.
        if (TextUtils.isEmpty(description)) {
          viewHolder.descriptionText.setVisibility(GONE);
        } else {
          viewHolder.descriptionText.setVisibility(VISIBLE);
          viewHolder.descriptionText.setTypeface(font);
          viewHolder.descriptionText.setText(description);
        }

        viewHolder.amountText.setTypeface(font);
        viewHolder.amountText.setText(amount);
        viewHolder.amountText.setContentDescription(accessibilityAmount);

        // Credits use the primary amount colour and everything else mid grey; the colour is set on
        // every bind so a reused holder never keeps the previous row's colour.
        if (isDepositTransaction) {
          viewHolder.amountText.setTextColor(Utils.getColor(R.color.account_primary_amount));
        } else {
          viewHolder.amountText.setTextColor(Utils.getColor(R.color.mid_grey));
        }

        // A missing or empty balance hides the balance view.
        if (balance == null || TextUtils.isEmpty(balance)) {
          viewHolder.balanceAmountText.setVisibility(GONE);
        } else {
          viewHolder.balanceAmountText.setVisibility(VISIBLE);
          viewHolder.balanceAmountText.setTypeface(font);
          viewHolder.balanceAmountText.setText(balance);
          viewHolder.balanceAmountText.setContentDescription(accessibilityBalance);
        }

        // set the text for the transaction.
        if (isPending) {
          // Pending rows show the Pending string in upper case in place of a date, or "---" when
          // that resource resolves to empty.
          String transactionDate = Utils.getString(R.string.Pending);
          // If not set, default to "---"
          if (Utils.isNullOrEmpty(transactionDate)) {
            transactionDate = "---";
          } else {
            transactionDate = transactionDate.toUpperCase();
          }
          viewHolder.dateText.setVisibility(VISIBLE);
          viewHolder.dateText.setTypeface(font);
          viewHolder.dateText.setText(transactionDate);
          viewHolder.dateText.setContentDescription(transactionDate);
        } else {
          // Posted rows show the parsed transaction date as abbreviated month, two-digit day and
          // four-digit year, upper-cased with the default locale.
          String convertedDate =
              DateFormatter.format("MMM dd, yyyy", historyItem.getParsedTransactionDate())
                  .toUpperCase();
          final String transactionDate = convertedDate;

          // An empty formatted date hides dateText.
          if (!TextUtils.isEmpty(transactionDate)) {
            viewHolder.dateText.setVisibility(VISIBLE);
            viewHolder.dateText.setTypeface(font);
            viewHolder.dateText.setText(transactionDate);
            viewHolder.dateText.setContentDescription(transactionDate);
          } else {
            viewHolder.dateText.setVisibility(GONE);
          }
        }

        // The image icon appears for a check the account may show, or for a deposit slip when the
        // depositSlipEnabled preference parses to true and the item is not pending; the click
        // handler applies the same tests, checking the check image first.
        if ((hasCheckImage && canShowCheckImage(itemPosition)) ||
            (hasDepositSlipImage
                && SessionConfig.getPreferenceOrDefault(0, "depositSlipEnabled") != null
                && Boolean.parseBoolean(SessionConfig.getPreferenceOrDefault(0, "depositSlipEnabled"))
                && !isPending)) {
          viewHolder.checkImage.setVisibility(View.VISIBLE);
          // The tag records the items index, not the adapter position.
          viewHolder.checkImage.setTag(itemPosition);
          // The description doubles as the icon's accessibility text.
          viewHolder.checkImage.setContentDescription(description);
        } else {
          viewHolder.checkImage.setVisibility(View.GONE);
        }
      }
    } else if (holder instanceof HeaderViewHolder) {
      //Bind data to the header view for the list
      HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
      // Same header-slot shift as transaction rows.
      int itemPosition = position;
      if (showHeader && position > 0) {
        itemPosition = position - 1;
      }

      final HistoryItem headerItem = items.get(itemPosition);
      // The instanceof guard leaves the heading untouched if a non-header item lands here.
      if (headerItem instanceof HistoryRowHeader) {
        viewHolder.headerText.setText(((HistoryRowHeader) headerItem).getHeader());
        // The background colour is read from the theme at bind time, so a theme change shows on
        // the next bind.
        int headerBackground = ThemeColors.getHeaderBackgroundColor();
        viewHolder.headerText.setBackgroundColor(headerBackground);
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every call overwrites context with the parent's, which the summary binding later uses for
    // resources.
    context = parent.getContext();

    if (viewType == ROW_TYPE_ITEM) {
      View rowTvItem =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.transaction_history_row, parent, false);
      return new TransactionViewHolder(rowTvItem);
    } else if (viewType == ROW_TYPE_HEADER) {
      View rowTHeader =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.account_history_header, parent, false);

      // The two balance blocks are inflated separately and added to the dynamic container in
      // display order with the primary balance first, e.g. available above current when
      // Utils.isAvailableBalancePrimary() is true.
      View availableBalanceLayout = LayoutInflater.from(context)
          .inflate(R.layout.account_summary_available_balance_layout, parent, false);
      View currentBalanceLayout = LayoutInflater.from(context)
          .inflate(R.layout.account_summary_current_balance_layout, parent, false);

      ViewGroup dynamicFieldsLayout = rowTHeader.findViewById(R.id.account_summary_dynamic_fields_layout);
      if (Utils.isAvailableBalancePrimary()) {
        dynamicFieldsLayout.addView(availableBalanceLayout);
        dynamicFieldsLayout.addView(currentBalanceLayout);
      } else {
        dynamicFieldsLayout.addView(currentBalanceLayout);
        dynamicFieldsLayout.addView(availableBalanceLayout);
      }
      return new AccountSummaryViewHolder(rowTHeader);
    } else if (viewType == ROW_TYPE_LIST_HEADER) {
      View rowTHeader =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.account_history_list_header, parent, false);
      return new HeaderViewHolder(rowTHeader);
    } else {
      // Every other view type, ROW_TYPE_FOOTER included, gets the progress bar layout.
      View listFooter =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.progress_bar_item, parent, false);
      return new ProgressViewHolder(listFooter);
    }
  }

  /**
   * Holds the footer's progress bar, found by id once when the holder is created.
   */
  public static final class ProgressViewHolder extends RecyclerView.ViewHolder {

    public final ProgressBar progressBar;

    public ProgressViewHolder(View itemView) {
      super(itemView);
      progressBar = itemView.findViewById(R.id.progress_bar_item);
    }
  }

  /**
   * Inner rather than static because onClick reads the adapter's items, showHeader and
   * canShowCheckImage; it registers itself as the click listener of the whole row view.
   */
  public final class TransactionViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {

    public final AppCompatTextView descriptionText;
    public final AppCompatTextView amountText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView balanceAmountText;
    public final ImageView checkImage;
    public final AppCompatTextView principalAmountText;
    public final AppCompatTextView interestAmountText;
    public final AppCompatTextView interestAmountLabel;
    public final AppCompatTextView principalAmountLabel;

    public TransactionViewHolder(View v) {
      super(v);

      descriptionText = (AppCompatTextView) v.findViewById(R.id.txt_description);
      amountText = (AppCompatTextView) v.findViewById(R.id.txt_amount);
      dateText = (AppCompatTextView) v.findViewById(R.id.txt_transaction_date);
      balanceAmountText = (AppCompatTextView) v.findViewById(R.id.txt_balance_amount);
      checkImage = (ImageView) v.findViewById(R.id.img_check);
      principalAmountText = (AppCompatTextView) v.findViewById(R.id.txt_payment_to_principal_amount);
      interestAmountText = (AppCompatTextView) v.findViewById(R.id.txt_payment_to_interest_amount);
      interestAmountLabel = (AppCompatTextView) v.findViewById(R.id.payment_to_interest_amount_text);
      principalAmountLabel = (AppCompatTextView) v.findViewById(R.id.payment_to_principal_amount_text);
      // The check icon starts hidden; onBindViewHolder decides per row whether to show it.
      checkImage.setVisibility(View.GONE);
      v.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
      TransactionHistoryHandler dataContainer = TransactionHistoryHandler.getAccountHistoryData();

      // getLayoutPosition returns RecyclerView.NO_POSITION (-1) when the holder is not laid out;
      // that value skips the header shift and is rejected by the position >= 0 test below.
      int position = getLayoutPosition();
      if (showHeader && position > 0) {
        position = position - 1;
      }

      // Without cached history data taps do nothing. A check image takes priority; otherwise a
      // deposit slip opens only when the depositSlipEnabled preference is true and the item is not
      // pending, matching the icon rules in bind.
      if (dataContainer != null && position >= 0) {
        HistoryItem historyItem = items.get(position);
        if (canShowCheckImage(position)) {
          navigateToCheckImagePage(view.getContext(), items.get(position), dataContainer);
        } else if (historyItem.hasDepositSlipImage()) {
          boolean isDepositSlipEnable = SessionConfig.getPreferenceOrDefault(0, "depositSlipEnabled") != null
              && Boolean.parseBoolean(SessionConfig.getPreferenceOrDefault(0, "depositSlipEnabled"));
          if (isDepositSlipEnable && !historyItem.isPending()) {
            navigateToDepositSlipImagePage(view.getContext(), items.get(position));
          }
        }
      }
    }

    /**
     * Passes the item's account id and its index within the handler's check list as KEY_ACCOUNT_ID
     * and KEY_POSITION, then starts the check image activity from the tapped view's context.
     */
    private void navigateToCheckImagePage(Context context, HistoryItem historyItem,
        TransactionHistoryHandler dataContainer) {
      if (context != null && historyItem != null) {
        String accountId = historyItem.getAccountId();
        int checkPosition = dataContainer.getCheckList().indexOf(historyItem);
        Intent intent = new Intent(context, CheckImageDisplayActivity.class);
        intent.putExtra("KEY_ACCOUNT_ID", accountId);
        intent.putExtra("KEY_POSITION", checkPosition);
        context.startActivity(intent);
      }
    }

    /**
     * Passes the account id, the slip identifier, the transaction date as yyyy-MM-dd (a null extra
     * when there is no parsed date) and the amount as its String.valueOf text, then starts the
     * deposit slip activity.
     */
    private void navigateToDepositSlipImagePage(Context context, HistoryItem historyItem) {
      if (context != null && historyItem != null) {
        Intent intent = new Intent(context, DepositSlipImageActivity.class);
        Date transactionDate = historyItem.getParsedTransactionDate();
        String depositDate =
            transactionDate != null ? DateFormatter.format("yyyy-MM-dd", transactionDate) : null;
        intent.putExtra("DEPOSIT_ACCOUNT_ID", historyItem.getAccountId());
        intent.putExtra("DEPOSIT_SLIP_IDENTIFIER", historyItem.getDepositSlipIdentifier());
        intent.putExtra("DEPOSIT_SLIP_DATE", depositDate);
        intent.putExtra("DEPOSIT_SLIP_AMOUNT", String.valueOf(historyItem.getAmount()));
        context.startActivity(intent);
      }
    }
  }

  /**
   * Holds the text view of a section heading row.
   */
  public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView headerText;

    public HeaderViewHolder(View itemView) {
      super(itemView);
      headerText = itemView.findViewById(R.id.transaction_header_text);
    }
  }

  /**
   * Caches every view of the summary row; the label and value views of the balance, statement and
   * due rows are searched inside their own row so each binds to the right block.
   */
  public static final class AccountSummaryViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout currentBalanceRow;
    public TextView currentBalanceLabel;
    public final TextView currentBalanceValue;
    public final TextView currentBalanceCents;
    public final LinearLayout currentBalanceCentsLayout;

    public final LinearLayout availableBalanceRow;
    public final TextView availableBalanceLabel;
    public final TextView availableBalanceValue;
    public final TextView availableBalanceCents;
    public final LinearLayout availableBalanceCentsLayout;

    public final LinearLayout statementBalanceRow;
    public final TextView statementBalanceLabel;
    public final TextView statementBalanceValue;

    public final LinearLayout dueDateRow;
    public final TextView dueDateLabel;
    public final TextView dueDateValue;

    public final LinearLayout dueAmountRow;
    public final TextView dueAmountLabel;
    public final TextView dueAmountValue;

    public final LinearLayout pastDueDateRow;
    public final TextView pastDueDateLabel;
    public final TextView pastDueDateValue;

    public final LinearLayout pastDueAmountRow;
    public final TextView pastDueAmountLabel;
    public final TextView pastDueAmountValue;

    public final ImageView pastDueWarningIcon;

    public final LinearLayout pastDueInfoLayout;

    public final LinearLayout loanLayout;

    public final AccountTitleView accountTitleView;

    public final LinearLayout additionalDetailsLayout;

    public final Button additionalDetailsButton;

    public AccountSummaryViewHolder(View itemView) {
      super(itemView);
      // Assigned again below from inside currentBalanceRow, which is why this field is not final.
      currentBalanceLabel = itemView.findViewById(R.id.account_current_balance_label);
      accountTitleView = itemView.findViewById(R.id.account_summary_account_title_view);
      pastDueInfoLayout = itemView.findViewById(R.id.account_past_due_info_layout);
      loanLayout = itemView.findViewById(R.id.account_list_loan_layout);

      currentBalanceRow = itemView.findViewById(R.id.account_current_balance_row);
      currentBalanceLabel = currentBalanceRow.findViewById(R.id.account_current_balance_label);
      currentBalanceValue = currentBalanceRow.findViewById(R.id.account_current_balance_value);
      currentBalanceCents = currentBalanceRow.findViewById(R.id.account_current_balance_value_cents);
      currentBalanceCentsLayout = currentBalanceRow.findViewById(R.id.linear_for_cents_current_balance);

      availableBalanceRow = itemView.findViewById(R.id.account_available_balance_row);
      availableBalanceLabel = availableBalanceRow.findViewById(R.id.account_available_balance_label);
      availableBalanceValue = availableBalanceRow.findViewById(R.id.account_available_balance_value);
      availableBalanceCents = availableBalanceRow.findViewById(R.id.account_available_balance_value_cents);
      availableBalanceCentsLayout = availableBalanceRow.findViewById(R.id.linear_for_cents_available_balance);

      statementBalanceRow = itemView.findViewById(R.id.account_statement_balance_row);
      statementBalanceLabel = statementBalanceRow.findViewById(R.id.account_statement_balance_label);
      statementBalanceValue = statementBalanceRow.findViewById(R.id.account_statement_balance_value);

      dueDateRow = itemView.findViewById(R.id.account_due_date_row);
      dueDateLabel = dueDateRow.findViewById(R.id.account_due_date_label);
      dueDateValue = dueDateRow.findViewById(R.id.account_due_date_value);

      dueAmountRow = itemView.findViewById(R.id.account_due_amount_row);
      dueAmountLabel = dueAmountRow.findViewById(R.id.account_due_amount_label);
      dueAmountValue = dueAmountRow.findViewById(R.id.account_due_amount_value);

      // Past-due label and value views are searched across the whole summary view rather than
      // inside their rows.
      pastDueDateRow = itemView.findViewById(R.id.account_past_due_date_row);
      pastDueDateLabel = itemView.findViewById(R.id.account_past_due_date_label);
      pastDueDateValue = itemView.findViewById(R.id.account_past_due_date_value);

      pastDueAmountRow = itemView.findViewById(R.id.account_past_due_amount_row);
      pastDueAmountLabel = itemView.findViewById(R.id.account_past_due_amount_label);
      pastDueAmountValue = itemView.findViewById(R.id.account_past_due_amount_value);

      pastDueWarningIcon = itemView.findViewById(R.id.account_past_due_warning_icon);

      // The details button is found within its layout; binding looks it up again by the same id to
      // attach the click listener.
      additionalDetailsLayout = (LinearLayout) itemView.findViewById(R.id.show_additional_account_details);
      additionalDetailsButton = additionalDetailsLayout.findViewById(R.id.show_additional_account_details_button);
    }
  }
}
