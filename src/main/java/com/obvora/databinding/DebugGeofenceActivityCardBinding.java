/*
 * Binds the card layout debug_geofence_activity_card, whose root must be a CardView, to typed
 * references for its close icon, inner constraint layout, copy and trigger buttons, and six text
 * fields. Either inflate overload builds the view tree and then hands its root to bind, which
 * looks up each child by id in a fixed order and stores the results in final fields. Callers read
 * the public fields once inflate or bind returns. The binding only holds references and sets no
 * listeners or text.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class DebugGeofenceActivityCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView geofenceCardClose;

  @NonNull
  public final ConstraintLayout geofenceCardConstraint;

  @NonNull
  public final Button geofenceCardCopyBtn;

  @NonNull
  public final TextView geofenceCardDistance;

  @NonNull
  public final TextView geofenceCardGuid;

  @NonNull
  public final TextView geofenceCardLat;

  @NonNull
  public final TextView geofenceCardLng;

  @NonNull
  public final TextView geofenceCardName;

  @NonNull
  public final TextView geofenceCardRadius;

  @NonNull
  public final Button geofenceCardTriggerBtn;

  /**
   * Not found by an id lookup: bind fills it by casting the root, so it is the same instance that
   * getRoot() returns.
   */
  @NonNull
  public final CardView geofenceCardView;

  /**
   * Private, so instances come only from bind, which has already checked that every view exists.
   */
  private DebugGeofenceActivityCardBinding(@NonNull CardView rootView,
      @NonNull ImageView geofenceCardClose, @NonNull ConstraintLayout geofenceCardConstraint,
      @NonNull Button geofenceCardCopyBtn, @NonNull TextView geofenceCardDistance,
      @NonNull TextView geofenceCardGuid, @NonNull TextView geofenceCardLat,
      @NonNull TextView geofenceCardLng, @NonNull TextView geofenceCardName,
      @NonNull TextView geofenceCardRadius, @NonNull Button geofenceCardTriggerBtn,
      @NonNull CardView geofenceCardView) {
    this.rootView = rootView;
    this.geofenceCardClose = geofenceCardClose;
    this.geofenceCardConstraint = geofenceCardConstraint;
    this.geofenceCardCopyBtn = geofenceCardCopyBtn;
    this.geofenceCardDistance = geofenceCardDistance;
    this.geofenceCardGuid = geofenceCardGuid;
    this.geofenceCardLat = geofenceCardLat;
    this.geofenceCardLng = geofenceCardLng;
    this.geofenceCardName = geofenceCardName;
    this.geofenceCardRadius = geofenceCardRadius;
    this.geofenceCardTriggerBtn = geofenceCardTriggerBtn;
    this.geofenceCardView = geofenceCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are not turned into LayoutParams, so a
    // caller adding the card to a container later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attaching is
    // always false here and is done separately below, so the returned root is the card itself and
    // not the parent.
    View root = inflater.inflate(R.layout.debug_geofence_activity_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id always holds the last id tried, so the message names the first missing view in lookup
    // order. For example, if both the copy button and the lat text are absent, the copy button's
    // id is reported.
    missingId: {
      id = R.id.geofence_card_close;
      ImageView geofenceCardClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardClose == null) {
        break missingId;
      }

      id = R.id.geofence_card_constraint;
      ConstraintLayout geofenceCardConstraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardConstraint == null) {
        break missingId;
      }

      id = R.id.geofence_card_copy_btn;
      Button geofenceCardCopyBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardCopyBtn == null) {
        break missingId;
      }

      id = R.id.geofence_card_distance;
      TextView geofenceCardDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardDistance == null) {
        break missingId;
      }

      id = R.id.geofence_card_guid;
      TextView geofenceCardGuid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardGuid == null) {
        break missingId;
      }

      id = R.id.geofence_card_lat;
      TextView geofenceCardLat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardLat == null) {
        break missingId;
      }

      id = R.id.geofence_card_lng;
      TextView geofenceCardLng = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardLng == null) {
        break missingId;
      }

      id = R.id.geofence_card_name;
      TextView geofenceCardName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardName == null) {
        break missingId;
      }

      id = R.id.geofence_card_radius;
      TextView geofenceCardRadius = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardRadius == null) {
        break missingId;
      }

      id = R.id.geofence_card_trigger_btn;
      Button geofenceCardTriggerBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardTriggerBtn == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here instead of the missing-view
      // error.
      CardView geofenceCardView = (CardView) rootView;

      return new DebugGeofenceActivityCardBinding((CardView) rootView, geofenceCardClose,
          geofenceCardConstraint, geofenceCardCopyBtn, geofenceCardDistance, geofenceCardGuid,
          geofenceCardLat, geofenceCardLng, geofenceCardName, geofenceCardRadius,
          geofenceCardTriggerBtn, geofenceCardView);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
