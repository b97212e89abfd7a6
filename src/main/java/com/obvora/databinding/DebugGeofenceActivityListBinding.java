/*
 * Binds the geofence list layout, a ConstraintLayout root holding a bottom navigation bar and a
 * RecyclerView, to typed final fields. The inflate overloads create the tree, and bind checks it,
 * throwing a NullPointerException that names the first missing child.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvora.R;

public final class DebugGeofenceActivityListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView adglBottomNavigation;

  /**
   * Not found by id: it is the root itself, so it is the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout adglConstraint;

  @NonNull
  public final RecyclerView adglRecyclerView;

  private DebugGeofenceActivityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView adglBottomNavigation, @NonNull ConstraintLayout adglConstraint,
      @NonNull RecyclerView adglRecyclerView) {
    this.rootView = rootView;
    this.adglBottomNavigation = adglBottomNavigation;
    this.adglConstraint = adglConstraint;
    this.adglRecyclerView = adglRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_geofence_activity_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.adgl_bottom_navigation;
      BottomNavigationView adglBottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (adglBottomNavigation == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root that is not a ConstraintLayout throws
      // ClassCastException after the navigation bar is found but before the RecyclerView is
      // checked.
      ConstraintLayout adglConstraint = (ConstraintLayout) rootView;

      id = R.id.adgl_recycler_view;
      RecyclerView adglRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (adglRecyclerView == null) {
        break missingId;
      }

      return new DebugGeofenceActivityListBinding((ConstraintLayout) rootView,
          adglBottomNavigation, adglConstraint, adglRecyclerView);
    }
    // id holds whichever lookup failed, either the navigation bar or the RecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
