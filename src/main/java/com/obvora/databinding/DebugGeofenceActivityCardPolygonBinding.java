/*
 * Binds the polygon card layout, a CardView root holding a close icon, an inner constraint layout
 * and four text fields, to typed final fields. The inflate overloads build the tree and pass its
 * root to bind. bind checks each child in order and either returns a filled binding or throws,
 * naming the missing id. It follows the same pattern as the point card binding but has no buttons
 * and no distance, radius or coordinate fields.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class DebugGeofenceActivityCardPolygonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView polygonCardClose;

  @NonNull
  public final ConstraintLayout polygonCardConstraint;

  @NonNull
  public final TextView polygonCardGuid;

  @NonNull
  public final TextView polygonCardLocation;

  @NonNull
  public final TextView polygonCardName;

  @NonNull
  public final TextView polygonCardPath;

  @NonNull
  public final CardView polygonCardView;

  private DebugGeofenceActivityCardPolygonBinding(@NonNull CardView rootView,
      @NonNull ImageView polygonCardClose, @NonNull ConstraintLayout polygonCardConstraint,
      @NonNull TextView polygonCardGuid, @NonNull TextView polygonCardLocation,
      @NonNull TextView polygonCardName, @NonNull TextView polygonCardPath,
      @NonNull CardView polygonCardView) {
    this.rootView = rootView;
    this.polygonCardClose = polygonCardClose;
    this.polygonCardConstraint = polygonCardConstraint;
    this.polygonCardGuid = polygonCardGuid;
    this.polygonCardLocation = polygonCardLocation;
    this.polygonCardName = polygonCardName;
    this.polygonCardPath = polygonCardPath;
    this.polygonCardView = polygonCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityCardPolygonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the card and supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityCardPolygonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's LayoutParams. Attaching is done separately below, so bind
    // always receives the card root.
    View root = inflater.inflate(R.layout.debug_geofence_activity_card_polygon, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityCardPolygonBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Children are checked in the order close, constraint, guid, location, name, path. The first
    // absent one stops the block and is the one reported.
    missingId: {
      id = R.id.polygon_card_close;
      ImageView polygonCardClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (polygonCardClose == null) {
        break missingId;
      }

      id = R.id.polygon_card_constraint;
      ConstraintLayout polygonCardConstraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (polygonCardConstraint == null) {
        break missingId;
      }

      id = R.id.polygon_card_guid;
      TextView polygonCardGuid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (polygonCardGuid == null) {
        break missingId;
      }

      id = R.id.polygon_card_location;
      TextView polygonCardLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (polygonCardLocation == null) {
        break missingId;
      }

      id = R.id.polygon_card_name;
      TextView polygonCardName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (polygonCardName == null) {
        break missingId;
      }

      id = R.id.polygon_card_path;
      TextView polygonCardPath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (polygonCardPath == null) {
        break missingId;
      }

      // The root itself is not searched by id. It must already be a CardView, or this cast throws
      // ClassCastException.
      CardView polygonCardView = (CardView) rootView;

      return new DebugGeofenceActivityCardPolygonBinding((CardView) rootView, polygonCardClose,
          polygonCardConstraint, polygonCardGuid, polygonCardLocation, polygonCardName,
          polygonCardPath, polygonCardView);
    }
    // Only reached through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
