/*
 * Holds the six views of an account card's layout, found once so callers reach them through fields
 * instead of repeated lookups. inflate builds the layout and hands its root to bind. bind looks up
 * each required child in a fixed order and builds the binding only when all five exist. A missing
 * child ends the lookup early and raises a NullPointerException naming that child's resource. The
 * root itself is cast to MaterialCardView, so bind must be given the root of this layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.R;
import com.banking.accounts.ui.ActionUtilityView;
import com.banking.accounts.ui.IconTitleIconView;
import com.banking.accounts.ui.UntouchableInnerRecyclerView;
import com.banking.core.ui.widgets.IconMessageView;
import com.google.android.material.card.MaterialCardView;

/** The views of account_card_view: title row, metadata, warning, attributes and actions of a card. */
public final class AccountCardViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the view bind received, cast to
   * MaterialCardView.
   */
  private final MaterialCardView rootView;
  public final IconTitleIconView iconLabelIconView;
  public final TextView accountMetaDataView;
  public final IconMessageView warningMessageView;
  public final UntouchableInnerRecyclerView accountAttributesList;
  public final ActionUtilityView actionUtilityView;

  private AccountCardViewBinding(MaterialCardView rootView, IconTitleIconView iconLabelIconView,
      TextView accountMetaDataView, IconMessageView warningMessageView,
      UntouchableInnerRecyclerView accountAttributesList, ActionUtilityView actionUtilityView) {
    this.rootView = rootView;
    this.iconLabelIconView = iconLabelIconView;
    this.accountMetaDataView = accountMetaDataView;
    this.warningMessageView = warningMessageView;
    this.accountAttributesList = accountAttributesList;
    this.actionUtilityView = actionUtilityView;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static AccountCardViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view, and the add happens next only when asked for. With attachToParent true, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.account_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountCardViewBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves id on the first view not found. For example,
    // if accountMetaDataView is missing, the title view has been found, id is
    // R.id.accountMetaDataView, and the later lookups are skipped.
    missingId: {
      id = R.id.iconLabelIconView;
      IconTitleIconView iconLabelIconView = ViewBindings.findChildViewById(rootView, id);
      if (iconLabelIconView == null) break missingId;
      id = R.id.accountMetaDataView;
      TextView accountMetaDataView = ViewBindings.findChildViewById(rootView, id);
      if (accountMetaDataView == null) break missingId;
      id = R.id.warningMessageView;
      IconMessageView warningMessageView = ViewBindings.findChildViewById(rootView, id);
      if (warningMessageView == null) break missingId;
      id = R.id.accountAttributesList;
      UntouchableInnerRecyclerView accountAttributesList = ViewBindings.findChildViewById(rootView, id);
      if (accountAttributesList == null) break missingId;
      id = R.id.actionUtilityView;
      ActionUtilityView actionUtilityView = ViewBindings.findChildViewById(rootView, id);
      if (actionUtilityView == null) break missingId;
      return new AccountCardViewBinding((MaterialCardView) rootView, iconLabelIconView, accountMetaDataView,
          warningMessageView, accountAttributesList, actionUtilityView);
    }
    // getResourceName gives the full package:id/name form, so the message names the exact view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
