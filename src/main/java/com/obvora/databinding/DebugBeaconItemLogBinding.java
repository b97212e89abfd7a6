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

/**
 * A view binding class for the {@link ConstraintLayout} object associated with the
 * debug_beacon_item_log.xml layout file.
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
public final class DebugBeaconItemLogBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper view, but it is still looked up and required like the
   * others.
   */
  @NonNull public final Barrier barrier;

  /**
   * Plain View, so any widget type under idb_divider satisfies the binding.
   */
  @NonNull public final View idbDivider;

  @NonNull public final TextView idbEvent;

  /**
   * Same object as rootView, taken from the root rather than looked up.
   */
  @NonNull public final ConstraintLayout idbLayout;

  @NonNull public final TextView idbMajorMinor;

  @NonNull public final TextView idbStatus;

  @NonNull public final TextView idbStatusMessage;

  @NonNull public final TextView idbTime;

  @NonNull public final TextView idbUuid;

  /**
   * Id prefix differs from the idb_ fields; the name is used as given in the layout.
   */
  @NonNull public final TextView idgDetails;

  private DebugBeaconItemLogBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull View idbDivider, @NonNull TextView idbEvent,
      @NonNull ConstraintLayout idbLayout, @NonNull TextView idbMajorMinor,
      @NonNull TextView idbStatus, @NonNull TextView idbStatusMessage,
      @NonNull TextView idbTime, @NonNull TextView idbUuid, @NonNull TextView idgDetails) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.idbDivider = idbDivider;
    this.idbEvent = idbEvent;
    this.idbLayout = idbLayout;
    this.idbMajorMinor = idbMajorMinor;
    this.idbStatus = idbStatus;
    this.idbStatusMessage = idbStatusMessage;
    this.idbTime = idbTime;
    this.idbUuid = idbUuid;
    this.idgDetails = idgDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBeaconItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBeaconItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root, then attached by hand if asked.
    View root = inflater.inflate(R.layout.debug_beacon_item_log, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBeaconItemLogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order; the first missing child is the one named in the error.
    missingId: {
      id = R.id.barrier;
      // A view of another type under this id throws ClassCastException rather than breaking out.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.idb_divider;
      // No cast, so only a missing view can fail here.
      View idbDivider = ViewBindings.findChildViewById(rootView, id);
      if (idbDivider == null) {
        break missingId;
      }

      id = R.id.idb_event;
      TextView idbEvent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idbEvent == null) {
        break missingId;
      }

      // The root serves as idbLayout; a non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout idbLayout = (ConstraintLayout) rootView;

      id = R.id.idb_major_minor;
      TextView idbMajorMinor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idbMajorMinor == null) {
        break missingId;
      }

      id = R.id.idb_status;
      TextView idbStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idbStatus == null) {
        break missingId;
      }

      id = R.id.idb_status_message;
      TextView idbStatusMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idbStatusMessage == null) {
        break missingId;
      }

      id = R.id.idb_time;
      TextView idbTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idbTime == null) {
        break missingId;
      }

      id = R.id.idb_uuid;
      TextView idbUuid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idbUuid == null) {
        break missingId;
      }

      id = R.id.idg_details;
      TextView idgDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idgDetails == null) {
        break missingId;
      }

      // Reached only when all nine looked-up children were found.
      return new DebugBeaconItemLogBinding((ConstraintLayout) rootView, barrier, idbDivider,
          idbEvent, idbLayout, idbMajorMinor, idbStatus, idbStatusMessage, idbTime, idbUuid,
          idgDetails);
    }
    // id holds the failed lookup's resource id, resolved here to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
