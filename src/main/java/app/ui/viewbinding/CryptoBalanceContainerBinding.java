/*
 * Pairs a constraint layout root with the custom balance view it contains; it is filled only
 * through its constructor, with no lookup or null check.
 */
package app.ui.viewbinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.nydig.flow.balance.view.CryptoBalanceView;

public final class CryptoBalanceContainerBinding {
  public final ConstraintLayout rootView;

  public final CryptoBalanceView balanceView;

  public CryptoBalanceContainerBinding(
      ConstraintLayout rootView,
      CryptoBalanceView balanceView
  ) {
    this.rootView = rootView;
    this.balanceView = balanceView;
  }
}
