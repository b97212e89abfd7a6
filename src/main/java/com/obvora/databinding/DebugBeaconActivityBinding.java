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
import com.google.android.material.tabs.TabLayout;
import com.obvora.R;

/**
 * A {@link ViewBinding} for the debug_beacon_activity.xml layout. This binding allows the
 * view hierarchy to be accessed and interacted with directly.
 *
 * <p>The debug_beacon_activity.xml layout includes an app bar, a toolbar, a tab layout and a
 * view pager.
 *
 * <p>The root view of the layout is returned by the {@link #getRoot()} method as a
 * {@link ConstraintLayout}.
 *
 * <p>To obtain an instance of this binding, use the {@link #inflate(LayoutInflater,
 * ViewGroup, boolean)} method to inflate the view hierarchy, or the {@link #bind(View)} method
 * for an already inflated view.
 *
 * @see ViewBinding
 * @see LayoutInflater
 * @see ConstraintLayout
 */
public final class DebugBeaconActivityBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppBarLayout appbar;

  /**
   * Not looked up by id: this is the root view itself, cast to ConstraintLayout.
   */
  @NonNull public final ConstraintLayout coordinator;

  /**
   * Each of these children must exist in the inflated hierarchy or bind throws.
   */
  @NonNull public final ConstraintLayout searchEventsLayout;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final Toolbar toolbar;

  @NonNull public final ViewPager2 viewPager;

  private DebugBeaconActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ConstraintLayout coordinator,
      @NonNull ConstraintLayout searchEventsLayout, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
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
  public static DebugBeaconActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBeaconActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; attaching is done separately so the returned view is the
    // layout root.
    View root = inflater.inflate(R.layout.debug_beacon_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBeaconActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so the first missing child is the one named in the error.
    missingId: {
      id = R.id.appbar;
      // A missing view breaks out; a view of another type under this id throws ClassCastException.
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The root doubles as the coordinator field, so no lookup or null check applies.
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

      return new DebugBeaconActivityBinding((ConstraintLayout) rootView, appbar, coordinator,
          searchEventsLayout, tabLayout, toolbar, viewPager);
    }
    // id still holds the last attempted lookup, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException so a layout change that drops a required view fails at bind
    // time, not on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
