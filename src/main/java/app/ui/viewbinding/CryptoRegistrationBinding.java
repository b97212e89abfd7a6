package app.ui.viewbinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.nydig.flow.registration.view.CryptoRegistrationView;

/**
 * Holds the registration screen's views; the root view passed in is not kept, so only the three
 * children stay reachable.
 */
public final class CryptoRegistrationBinding {
  public final CryptoRegistrationView registrationView;

  public final ShimmerBinding shimmer;

  public final ToolbarBinding toolbar;

  public CryptoRegistrationBinding(
      ConstraintLayout rootView,
      CryptoRegistrationView registrationView,
      ShimmerBinding shimmer,
      ToolbarBinding toolbar
  ) {
    this.registrationView = registrationView;
    this.shimmer = shimmer;
    this.toolbar = toolbar;
  }
}
