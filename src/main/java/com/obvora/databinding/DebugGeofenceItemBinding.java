/*
 * Binds one geofence list item: a CardView root holding an inner constraint layout, six text
 * fields, copy, show and trigger buttons, and a divider view. inflate creates the tree, and bind
 * checks the eleven children in a fixed order, casting the root to CardView between the trigger
 * button and the divider. It then passes everything to the private constructor. It has the point
 * card's fields without the close icon, plus the show button and divider. The two classes share
 * field names but are separate types.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class DebugGeofenceItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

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
  public final Button geofenceCardShowBtn;

  @NonNull
  public final Button geofenceCardTriggerBtn;

  @NonNull
  public final CardView geofenceCardView;

  @NonNull
  public final View idgDivider;

  /**
   * Private: bind is the only path here, and it passes only views it has found.
   */
  private DebugGeofenceItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout geofenceCardConstraint, @NonNull Button geofenceCardCopyBtn,
      @NonNull TextView geofenceCardDistance, @NonNull TextView geofenceCardGuid,
      @NonNull TextView geofenceCardLat, @NonNull TextView geofenceCardLng,
      @NonNull TextView geofenceCardName, @NonNull TextView geofenceCardRadius,
      @NonNull Button geofenceCardShowBtn, @NonNull Button geofenceCardTriggerBtn,
      @NonNull CardView geofenceCardView, @NonNull View idgDivider) {
    this.rootView = rootView;
    this.geofenceCardConstraint = geofenceCardConstraint;
    this.geofenceCardCopyBtn = geofenceCardCopyBtn;
    this.geofenceCardDistance = geofenceCardDistance;
    this.geofenceCardGuid = geofenceCardGuid;
    this.geofenceCardLat = geofenceCardLat;
    this.geofenceCardLng = geofenceCardLng;
    this.geofenceCardName = geofenceCardName;
    this.geofenceCardRadius = geofenceCardRadius;
    this.geofenceCardShowBtn = geofenceCardShowBtn;
    this.geofenceCardTriggerBtn = geofenceCardTriggerBtn;
    this.geofenceCardView = geofenceCardView;
    this.idgDivider = idgDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the card's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the card LayoutParams for that parent's type
    // without adding it. bind then receives the card, not the parent.
    View root = inflater.inflate(R.layout.debug_geofence_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // For example, if the show button and the divider were both missing, the show button's id is
    // reported, since it is checked earlier.
    missingId: {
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

      id = R.id.geofence_card_show_btn;
      Button geofenceCardShowBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardShowBtn == null) {
        break missingId;
      }

      id = R.id.geofence_card_trigger_btn;
      Button geofenceCardTriggerBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardTriggerBtn == null) {
        break missingId;
      }

      // If the root is not a CardView, this cast throws ClassCastException before the divider is
      // checked.
      CardView geofenceCardView = (CardView) rootView;

      id = R.id.idg_divider;
      View idgDivider = ViewBindings.findChildViewById(rootView, id);
      if (idgDivider == null) {
        break missingId;
      }

      return new DebugGeofenceItemBinding((CardView) rootView, geofenceCardConstraint,
          geofenceCardCopyBtn, geofenceCardDistance, geofenceCardGuid, geofenceCardLat,
          geofenceCardLng, geofenceCardName, geofenceCardRadius, geofenceCardShowBtn,
          geofenceCardTriggerBtn, geofenceCardView, idgDivider);
    }
    // Reached only through a break, with id set to the failed lookup. The message carries the
    // resource name, not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
