/*
 * Wraps an already inflated registration screen root. bind finds the form view, the shimmer
 * include and the toolbar include in that order, then builds nested bindings for the two includes.
 * Lookups stop at the first missing view, whose resource name goes into a NullPointerException.
 */
package app.ui.viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.banking.nydig.R;
import com.banking.nydig.flow.registration.view.CryptoRegistrationView;

/**
 * Holds the registration screen's views: the form, the loading shimmer and the toolbar.
 */
public final class CryptoRegistrationBinding {
  private final ConstraintLayout rootView;

  public final CryptoRegistrationView registrationView;

  public final ShimmerBinding shimmer;

  public final ToolbarBinding toolbar;

  public CryptoRegistrationBinding(
      ConstraintLayout rootView,
      CryptoRegistrationView registrationView,
      ShimmerBinding shimmer,
      ToolbarBinding toolbar
  ) {
    this.rootView = rootView;
    this.registrationView = registrationView;
    this.shimmer = shimmer;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The nested ifs work like the labelled blocks of the other bindings: id is reassigned before
   * each lookup, so falling through names the first absent view. If rootView is not a ViewGroup,
   * the first lookup returns null and registration_view is reported.
   */
  public static CryptoRegistrationBinding bind(View rootView) {
    int id = R.id.registration_view;
    CryptoRegistrationView registrationView = ViewBindings.findChildViewById(rootView, id);
    if (registrationView != null) {
      id = R.id.shimmer;
      View shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer != null) {
        id = R.id.toolbar;
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
          // ShimmerBinding.bind and ToolbarBinding.bind run their own child checks on the found
          // views, so they can still throw after all three ids here were found.
          return new CryptoRegistrationBinding((ConstraintLayout) rootView, registrationView,
              ShimmerBinding.bind(shimmer), ToolbarBinding.bind(toolbar));
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
