/*
 * Binds the geofence log list layout: a ConstraintLayout root with a RecyclerView, a
 * SwipeRefreshLayout and three buttons (btnAllLogs, btnErrorLogs, btnSuccessLogs). inflate creates
 * the tree, and bind casts the root and checks the five children in a fixed order. The caller then
 * reads the resulting final fields. The binding only holds references and sets no listeners.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class DebugGeofenceActivityLogListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adglfLayout;

  @NonNull
  public final RecyclerView adglfRecyclerView;

  @NonNull
  public final Button btnAllLogs;

  @NonNull
  public final Button btnErrorLogs;

  @NonNull
  public final Button btnSuccessLogs;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private DebugGeofenceActivityLogListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adglfLayout, @NonNull RecyclerView adglfRecyclerView,
      @NonNull Button btnAllLogs, @NonNull Button btnErrorLogs, @NonNull Button btnSuccessLogs,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.adglfLayout = adglfLayout;
    this.adglfRecyclerView = adglfRecyclerView;
    this.btnAllLogs = btnAllLogs;
    this.btnErrorLogs = btnErrorLogs;
    this.btnSuccessLogs = btnSuccessLogs;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityLogListFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied until the caller adds the view
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityLogListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching waits until after inflation, below.
    View root = inflater.inflate(R.layout.debug_geofence_activity_log_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityLogListFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The cast comes first, so a wrong root type fails with ClassCastException before any child
      // is searched. id has no value yet and needs none, because no break comes before its first
      // assignment.
      ConstraintLayout adglfLayout = (ConstraintLayout) rootView;

      id = R.id.adglf_recycler_view;
      RecyclerView adglfRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (adglfRecyclerView == null) {
        break missingId;
      }

      id = R.id.btn_all_logs;
      Button btnAllLogs = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAllLogs == null) {
        break missingId;
      }

      id = R.id.btn_error_logs;
      Button btnErrorLogs = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnErrorLogs == null) {
        break missingId;
      }

      id = R.id.btn_success_logs;
      Button btnSuccessLogs = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSuccessLogs == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // Found by id like the others, so the swipe layout is a descendant of the root, not the root
      // itself.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new DebugGeofenceActivityLogListFragmentBinding((ConstraintLayout) rootView,
          adglfLayout, adglfRecyclerView, btnAllLogs, btnErrorLogs, btnSuccessLogs,
          swipeRefreshLayout);
    }
    // Reached only through a break, with id naming the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
