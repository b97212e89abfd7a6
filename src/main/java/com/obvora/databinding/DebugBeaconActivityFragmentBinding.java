package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

/**
 * A view binding class for the {@link ConstraintLayout} object associated with the
 * debug_beacon_activity_fragment.xml layout file.
 *
 * <p>This class implements the ViewBinding interface, which is used to provide access to the
 * views defined in the corresponding layout file. It contains fields that correspond to the
 * views defined in the layout, as well as methods for inflating and binding the layout to a
 * given root view.
 *
 * <p>Instances of this class can be created using the inflate method in order to inflate the
 * layout file and obtain a reference to the root view. The getRoot method can be used to
 * retrieve the root view of the layout file.
 *
 * @see ConstraintLayout
 */
public final class DebugBeaconActivityFragmentBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Bound from adbf_recycler_view; must exist in the layout or bind throws.
   */
  @NonNull public final RecyclerView adbfRecyclerView;

  /**
   * Bound from adbf_swipe_refresh; same requirement as the list.
   */
  @NonNull public final SwipeRefreshLayout adbfSwipeRefresh;

  private DebugBeaconActivityFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView adbfRecyclerView, @NonNull SwipeRefreshLayout adbfSwipeRefresh) {
    this.rootView = rootView;
    this.adbfRecyclerView = adbfRecyclerView;
    this.adbfSwipeRefresh = adbfSwipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBeaconActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBeaconActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached below by hand, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.debug_beacon_activity_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBeaconActivityFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id set to the missing view and jumps to the shared throw below.
    missingId: {
      id = R.id.adbf_recycler_view;
      // A view of another type under this id throws ClassCastException instead of breaking out.
      RecyclerView adbfRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (adbfRecyclerView == null) {
        break missingId;
      }

      id = R.id.adbf_swipe_refresh;
      SwipeRefreshLayout adbfSwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (adbfSwipeRefresh == null) {
        break missingId;
      }

      // The root cast happens only after both children are found; a non-ConstraintLayout root
      // throws ClassCastException.
      return new DebugBeaconActivityFragmentBinding((ConstraintLayout) rootView, adbfRecyclerView,
          adbfSwipeRefresh);
    }
    // Turns the numeric id into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
