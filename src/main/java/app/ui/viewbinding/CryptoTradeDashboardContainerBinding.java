/*
 * Holds the custom trade dashboard view of a screen with a constraint layout root; the constructor
 * keeps only that view as a field.
 */
package app.ui.viewbinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.nydig.flow.tradedashboard.view.CryptoTradeDashboardView;

public final class CryptoTradeDashboardContainerBinding {
  public final CryptoTradeDashboardView dashboardView;

  public CryptoTradeDashboardContainerBinding(
      ConstraintLayout rootView,
      CryptoTradeDashboardView dashboardView
  ) {
    this.dashboardView = dashboardView;
  }
}
