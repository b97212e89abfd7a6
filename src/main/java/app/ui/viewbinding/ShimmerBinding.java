/*
 * Binds an included loading-placeholder layout: bind looks up the shimmer frame inside the given
 * root and keeps it together with the root, cast to ConstraintLayout.
 */
package app.ui.viewbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.nydig.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBindings;

public final class ShimmerBinding {
  public final ConstraintLayout rootView;

  public final ShimmerFrameLayout shimmerLayout;

  public ShimmerBinding(
      ConstraintLayout rootView,
      ShimmerFrameLayout shimmerLayout
  ) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  /**
   * The shimmer id is searched among the descendants of rootView, not rootView itself. The root
   * must therefore be a ViewGroup containing the frame, or the NullPointerException names that id.
   * The root cast runs only after the frame is found.
   */
  public static ShimmerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.shimmer;
      ShimmerFrameLayout shimmerLayout =
          (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new ShimmerBinding((ConstraintLayout) rootView, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
