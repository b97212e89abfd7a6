/*
 * Binds the loading placeholder layout: two cards, each with a shimmer layout and an inner
 * constraint layout, held as First and Second fields. inflate builds the layout off the parent,
 * optionally adds it, and hands the root to bind. bind looks up all six views in a fixed order and
 * throws a NullPointerException naming the first one missing, so a returned binding never holds
 * null fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

/** The views of accounts_loading_view: two shimmering placeholder cards. */
public final class AccountsLoadingViewBinding implements ViewBinding {
  /**
   * The inflated root, which is the same view passed to bind and cast to ConstraintLayout; getRoot
   * returns it.
   */
  private final ConstraintLayout rootView;
  public final MaterialCardView accountsLoadingCardViewFirst;
  public final MaterialCardView accountsLoadingCardViewSecond;
  public final ShimmerFrameLayout accountsLoadingViewShimmerLayoutFirst;
  public final ShimmerFrameLayout accountsLoadingViewShimmerLayoutSecond;
  public final ConstraintLayout accountsWidgetLoadingViewLayoutFirst;
  public final ConstraintLayout accountsWidgetLoadingViewLayoutSecond;

  private AccountsLoadingViewBinding(ConstraintLayout rootView, MaterialCardView accountsLoadingCardViewFirst,
      MaterialCardView accountsLoadingCardViewSecond, ShimmerFrameLayout accountsLoadingViewShimmerLayoutFirst,
      ShimmerFrameLayout accountsLoadingViewShimmerLayoutSecond, ConstraintLayout accountsWidgetLoadingViewLayoutFirst,
      ConstraintLayout accountsWidgetLoadingViewLayoutSecond) {
    this.rootView = rootView;
    this.accountsLoadingCardViewFirst = accountsLoadingCardViewFirst;
    this.accountsLoadingCardViewSecond = accountsLoadingCardViewSecond;
    this.accountsLoadingViewShimmerLayoutFirst = accountsLoadingViewShimmerLayoutFirst;
    this.accountsLoadingViewShimmerLayoutSecond = accountsLoadingViewShimmerLayoutSecond;
    this.accountsWidgetLoadingViewLayoutFirst = accountsWidgetLoadingViewLayoutFirst;
    this.accountsWidgetLoadingViewLayoutSecond = accountsWidgetLoadingViewLayoutSecond;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AccountsLoadingViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView builds the same tree as attaching. The
    // difference is that bind always receives the layout's own root instead of parent, which
    // inflate would return if it attached.
    View root = inflater.inflate(R.layout.accounts_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountsLoadingViewBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup break to the shared throw below, and id names the
    // failing view. For example, if only the second shimmer layout is missing, the two cards and
    // the first shimmer are found, id is R.id.accountsLoadingViewShimmerLayoutSecond, and the two
    // inner layouts are never searched.
    missingId: {
      id = R.id.accountsLoadingCardViewFirst;
      MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) break missingId;
      id = R.id.accountsLoadingCardViewSecond;
      MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) break missingId;
      id = R.id.accountsLoadingViewShimmerLayoutFirst;
      ShimmerFrameLayout shimmerFirst = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFirst == null) break missingId;
      id = R.id.accountsLoadingViewShimmerLayoutSecond;
      ShimmerFrameLayout shimmerSecond = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSecond == null) break missingId;
      id = R.id.accountsWidgetLoadingViewLayoutFirst;
      ConstraintLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) break missingId;
      id = R.id.accountsWidgetLoadingViewLayoutSecond;
      ConstraintLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) break missingId;
      // Reached only when all six lookups succeed. The shortened local names are passed in
      // constructor order.
      return new AccountsLoadingViewBinding((ConstraintLayout) rootView, cardFirst, cardSecond, shimmerFirst,
          shimmerSecond, layoutFirst, layoutSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
