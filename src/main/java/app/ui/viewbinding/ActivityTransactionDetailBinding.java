/*
 * Holds the transaction detail screen's views, which are passed in by whoever builds it, since
 * this binding has no bind method of its own. The caller must find and cast each view before
 * calling the constructor. detailView and toolbarLayout are nested bindings, so their children are
 * reached through them. getRoot returns the ConstraintLayout the screen is drawn in.
 */
package app.ui.viewbinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.banking.core.ui.widgets.Button;
import com.banking.core.ui.widgets.IconMessageView;

/**
 * Binding of the crypto transaction detail screen.
 */
public final class ActivityTransactionDetailBinding {
  /**
   * Private, and reached only through getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * The detail fields as a DetailViewBinding; its own root and TextViews are reached through it.
   */
  public final DetailViewBinding detailView;

  public final IconMessageView errorMessageView;

  public final Button goToAccounts;

  public final NestedScrollView mainContent;

  /**
   * A nested binding; the toolbar's children are reached through it rather than through fields
   * here.
   */
  public final ToolbarBinding toolbarLayout;

  public final Button tradeMore;

  public final AppCompatImageView transactionIcon;

  public final TextView transactionTitle;

  public final TextView tvDisclosure;

  /**
   * Typed as a plain View, so any view type can be passed for it.
   */
  public final View whiteBackground;

  public ActivityTransactionDetailBinding(
      ConstraintLayout rootView,
      DetailViewBinding detailView,
      IconMessageView errorMessageView,
      Button goToAccounts,
      NestedScrollView mainContent,
      ToolbarBinding toolbarLayout,
      Button tradeMore,
      AppCompatImageView transactionIcon,
      TextView transactionTitle,
      TextView tvDisclosure,
      View whiteBackground
  ) {
    // Nothing here is checked for null, so a missing view shows up only when its field is first
    // used.
    this.rootView = rootView;
    this.detailView = detailView;
    this.errorMessageView = errorMessageView;
    this.goToAccounts = goToAccounts;
    this.mainContent = mainContent;
    this.toolbarLayout = toolbarLayout;
    this.tradeMore = tradeMore;
    this.transactionIcon = transactionIcon;
    this.transactionTitle = transactionTitle;
    this.tvDisclosure = tvDisclosure;
    this.whiteBackground = whiteBackground;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
