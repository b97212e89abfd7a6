package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.obvora.R;

/**
 * A view binding class for the {@link ConstraintLayout} object associated with the
 * debug_geofence_activity.xml layout file.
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
public final class DebugGeofenceActivityBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Beyond the beacon activity layout, this one also requires a floating action button.
   */
  @NonNull public final FloatingActionButton allFab;

  @NonNull public final AppBarLayout appbar;

  /**
   * Not looked up by id: this is the root view itself.
   */
  @NonNull public final ConstraintLayout coordinator;

  @NonNull public final ConstraintLayout searchEventsLayout;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final Toolbar toolbar;

  @NonNull public final ViewPager2 viewPager;

  private DebugGeofenceActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton allFab, @NonNull AppBarLayout appbar,
      @NonNull ConstraintLayout coordinator,
      @NonNull ConstraintLayout searchEventsLayout, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.allFab = allFab;
    this.appbar = appbar;
    this.coordinator = coordinator;
    this.searchEventsLayout = searchEventsLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so layout params resolve; attaching is done below.
    View root = inflater.inflate(R.layout.debug_geofence_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here; id keeps the missing view's id for the message.
    missingId: {
      id = R.id.all_fab;
      // Looked up first, so a layout lacking it fails here before any other child is checked.
      FloatingActionButton allFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (allFab == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Root cast without a null check; a non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout coordinator = (ConstraintLayout) rootView;

      id = R.id.search_events_layout;
      ConstraintLayout searchEventsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchEventsLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DebugGeofenceActivityBinding((ConstraintLayout) rootView, allFab, appbar,
          coordinator, searchEventsLayout, tabLayout, toolbar, viewPager);
    }
    // Names the missing view by resource name, not by raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
