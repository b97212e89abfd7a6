/*
 * Binds a geofence log-entry layout rooted in a ConstraintLayout to a fixed set of typed view
 * references. The inflate overloads create the view tree and hand it to bind. bind resolves nine
 * children in field order and stops at the first missing id with a NullPointerException carrying
 * that id's resource name. The root fills two roles, the private rootView and the public
 * idgLayout.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class DebugGeofenceItemLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper rather than a drawn widget, yet it is resolved by id like the others
   * and must be present for bind to succeed.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView idgDetails;

  @NonNull
  public final View idgDivider;

  @NonNull
  public final TextView idgEvent;

  @NonNull
  public final TextView idgGuid;

  @NonNull
  public final ConstraintLayout idgLayout;

  @NonNull
  public final TextView idgName;

  @NonNull
  public final TextView idgStatus;

  @NonNull
  public final TextView idgStatusMessage;

  @NonNull
  public final TextView idgTime;

  private DebugGeofenceItemLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView idgDetails, @NonNull View idgDivider,
      @NonNull TextView idgEvent, @NonNull TextView idgGuid, @NonNull ConstraintLayout idgLayout,
      @NonNull TextView idgName, @NonNull TextView idgStatus, @NonNull TextView idgStatusMessage,
      @NonNull TextView idgTime) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.idgDetails = idgDetails;
    this.idgDivider = idgDivider;
    this.idgEvent = idgEvent;
    this.idgGuid = idgGuid;
    this.idgLayout = idgLayout;
    this.idgName = idgName;
    this.idgStatus = idgStatus;
    this.idgStatusMessage = idgStatusMessage;
    this.idgTime = idgTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that it returns this layout's own root rather than
    // the parent, which is what bind expects; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.debug_geofence_item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceItemLogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters, so the first absent view in
      // that order decides the error message.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.idg_details;
      TextView idgDetails = ViewBindings.findChildViewById(rootView, id);
      if (idgDetails == null) {
        break missingId;
      }

      id = R.id.idg_divider;
      View idgDivider = ViewBindings.findChildViewById(rootView, id);
      if (idgDivider == null) {
        break missingId;
      }

      id = R.id.idg_event;
      TextView idgEvent = ViewBindings.findChildViewById(rootView, id);
      if (idgEvent == null) {
        break missingId;
      }

      id = R.id.idg_guid;
      TextView idgGuid = ViewBindings.findChildViewById(rootView, id);
      if (idgGuid == null) {
        break missingId;
      }

      // Taken from the root by cast, so it needs no null check; because it follows five lookups, a
      // missing barrier or text view is reported before a root of the wrong class throws
      // ClassCastException.
      ConstraintLayout idgLayout = (ConstraintLayout) rootView;

      id = R.id.idg_name;
      TextView idgName = ViewBindings.findChildViewById(rootView, id);
      if (idgName == null) {
        break missingId;
      }

      id = R.id.idg_status;
      TextView idgStatus = ViewBindings.findChildViewById(rootView, id);
      if (idgStatus == null) {
        break missingId;
      }

      id = R.id.idg_status_message;
      TextView idgStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (idgStatusMessage == null) {
        break missingId;
      }

      id = R.id.idg_time;
      TextView idgTime = ViewBindings.findChildViewById(rootView, id);
      if (idgTime == null) {
        break missingId;
      }

      // Both casts are of the same root, so rootView and idgLayout refer to one view.
      return new DebugGeofenceItemLogBinding((ConstraintLayout) rootView, barrier, idgDetails,
          idgDivider, idgEvent, idgGuid, idgLayout, idgName, idgStatus, idgStatusMessage, idgTime);
    }
    // getResourceName gives the package-qualified form, for example ending in id/idg_time when the
    // time view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
