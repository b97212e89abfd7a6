/*
 * Binds the accounts widget layout: an info card, three account lists (two of them under grouping
 * rows), two text cards with a container, and a loading view. inflate builds the layout off the
 * parent and hands its root to bind. bind finds all ten views in layout order, and only then wraps
 * the two grouping-row roots in GroupingRowBinding, which checks each row's own children. Any
 * missing view ends in a NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.R;
import com.banking.accounts.ui.AccountsWidgetLoadingView;
import com.banking.accounts.ui.TextCardView;
import com.banking.accounts.ui.VerticalIconTitleDescriptionView;

/** The views of accounts_widget: the message card, the three account groups, two text cards and the loading view. */
public final class AccountsWidgetBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final VerticalIconTitleDescriptionView verticalIconTitleDescriptionView;
  public final RecyclerView favoriteAccountsList;
  /**
   * A nested binding rather than a view. Its views are reached through fields such as
   * otherAccountsGroupingRow.groupingTitle, and its root is the row found by id.
   */
  public final GroupingRowBinding otherAccountsGroupingRow;
  public final RecyclerView otherAccountsList;
  public final GroupingRowBinding externalAccountsGroupingRow;
  public final RecyclerView externalAccountsList;
  public final TextCardView regDDTextCardView;
  public final FrameLayout utilityCardContainer;
  public final TextCardView utilityCardView;
  public final AccountsWidgetLoadingView loadingView;

  private AccountsWidgetBinding(LinearLayout rootView,
      VerticalIconTitleDescriptionView verticalIconTitleDescriptionView, RecyclerView favoriteAccountsList,
      GroupingRowBinding otherAccountsGroupingRow, RecyclerView otherAccountsList,
      GroupingRowBinding externalAccountsGroupingRow, RecyclerView externalAccountsList,
      TextCardView regDDTextCardView, FrameLayout utilityCardContainer, TextCardView utilityCardView,
      AccountsWidgetLoadingView loadingView) {
    this.rootView = rootView;
    this.verticalIconTitleDescriptionView = verticalIconTitleDescriptionView;
    this.favoriteAccountsList = favoriteAccountsList;
    this.otherAccountsGroupingRow = otherAccountsGroupingRow;
    this.otherAccountsList = otherAccountsList;
    this.externalAccountsGroupingRow = externalAccountsGroupingRow;
    this.externalAccountsList = externalAccountsList;
    this.regDDTextCardView = regDDTextCardView;
    this.utilityCardContainer = utilityCardContainer;
    this.utilityCardView = utilityCardView;
    this.loadingView = loadingView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses the same inflate-then-optionally-add steps as the other bindings; attachToParent true
   * with a null parent throws at addView.
   */
  public static AccountsWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.accounts_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountsWidgetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.verticalIconTitleDescriptionView;
      VerticalIconTitleDescriptionView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) break missingId;
      id = R.id.favoriteAccountsList;
      RecyclerView favoriteAccountsList = ViewBindings.findChildViewById(rootView, id);
      if (favoriteAccountsList == null) break missingId;
      id = R.id.otherAccountsGroupingRow;
      // Fetched as a plain View because GroupingRowBinding.bind takes a View and does its own cast
      // and child checks.
      View otherRow = ViewBindings.findChildViewById(rootView, id);
      if (otherRow == null) break missingId;
      id = R.id.otherAccountsList;
      RecyclerView otherAccountsList = ViewBindings.findChildViewById(rootView, id);
      if (otherAccountsList == null) break missingId;
      id = R.id.externalAccountsGroupingRow;
      View externalRow = ViewBindings.findChildViewById(rootView, id);
      if (externalRow == null) break missingId;
      id = R.id.externalAccountsList;
      RecyclerView externalAccountsList = ViewBindings.findChildViewById(rootView, id);
      if (externalAccountsList == null) break missingId;
      id = R.id.regDDTextCardView;
      TextCardView regDDTextCardView = ViewBindings.findChildViewById(rootView, id);
      if (regDDTextCardView == null) break missingId;
      id = R.id.utilityCardContainer;
      FrameLayout utilityCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (utilityCardContainer == null) break missingId;
      id = R.id.utilityCardView;
      TextCardView utilityCardView = ViewBindings.findChildViewById(rootView, id);
      if (utilityCardView == null) break missingId;
      id = R.id.loadingView;
      AccountsWidgetLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) break missingId;
      // GroupingRowBinding.bind runs here, after every outer view is found. If a row lacks one of
      // its children, its NullPointerException names that inner view, and this method's own throw
      // is not reached.
      return new AccountsWidgetBinding((LinearLayout) rootView, infoView, favoriteAccountsList,
          GroupingRowBinding.bind(otherRow), otherAccountsList, GroupingRowBinding.bind(externalRow),
          externalAccountsList, regDDTextCardView, utilityCardContainer, utilityCardView, loadingView);
    }
    // id still holds the lookup that failed. For example, with loadingView missing, the nine
    // earlier views were found and the message names loadingView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
