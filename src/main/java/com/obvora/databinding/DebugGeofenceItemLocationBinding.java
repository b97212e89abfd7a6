/*
 * Wraps one inflated location card whose root is a CardView, and keeps typed references to its
 * divider, text views, inner ConstraintLayout and button so callers do not search the tree again.
 * Either inflate overload builds the view tree and passes it to bind. bind resolves every required
 * child in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * Once built, an instance never changes, and getRoot returns the card for placing into a parent.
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

/**
 * Every public field is final and set once by the private constructor, so instances come only from
 * bind and hold views that are all non-null.
 */
public final class DebugGeofenceItemLocationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the private root: the card itself is exposed under this name rather than looked
   * up as a child.
   */
  @NonNull
  public final CardView geofenceCardView;

  @NonNull
  public final View idgDivider;

  @NonNull
  public final TextView locationCardAccuracy;

  @NonNull
  public final ConstraintLayout locationCardConstraint;

  @NonNull
  public final TextView locationCardGuid;

  @NonNull
  public final TextView locationCardLat;

  @NonNull
  public final TextView locationCardLng;

  @NonNull
  public final TextView locationCardName;

  @NonNull
  public final Button locationCardShowBtn;

  private DebugGeofenceItemLocationBinding(@NonNull CardView rootView,
      @NonNull CardView geofenceCardView, @NonNull View idgDivider,
      @NonNull TextView locationCardAccuracy, @NonNull ConstraintLayout locationCardConstraint,
      @NonNull TextView locationCardGuid, @NonNull TextView locationCardLat,
      @NonNull TextView locationCardLng, @NonNull TextView locationCardName,
      @NonNull Button locationCardShowBtn) {
    this.rootView = rootView;
    this.geofenceCardView = geofenceCardView;
    this.idgDivider = idgDivider;
    this.locationCardAccuracy = locationCardAccuracy;
    this.locationCardConstraint = locationCardConstraint;
    this.locationCardGuid = locationCardGuid;
    this.locationCardLat = locationCardLat;
    this.locationCardLng = locationCardLng;
    this.locationCardName = locationCardName;
    this.locationCardShowBtn = locationCardShowBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params declared on the card's root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies matching layout params, and
    // attaching is done by hand next. With attachToParent true the parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.debug_geofence_item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceItemLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast, not searched for, before any lookup runs, so a top element that is not a
      // CardView throws ClassCastException first.
      CardView geofenceCardView = (CardView) rootView;

      id = R.id.idg_divider;
      // findChildViewById is handed the id and the root; a null result means the layout has no such child,
      // which aborts binding.
      View idgDivider = ViewBindings.findChildViewById(rootView, id);
      if (idgDivider == null) {
        break missingId;
      }

      id = R.id.location_card_accuracy;
      TextView locationCardAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (locationCardAccuracy == null) {
        break missingId;
      }

      id = R.id.location_card_constraint;
      ConstraintLayout locationCardConstraint = ViewBindings.findChildViewById(rootView, id);
      if (locationCardConstraint == null) {
        break missingId;
      }

      id = R.id.location_card_guid;
      TextView locationCardGuid = ViewBindings.findChildViewById(rootView, id);
      if (locationCardGuid == null) {
        break missingId;
      }

      id = R.id.location_card_lat;
      TextView locationCardLat = ViewBindings.findChildViewById(rootView, id);
      if (locationCardLat == null) {
        break missingId;
      }

      id = R.id.location_card_lng;
      TextView locationCardLng = ViewBindings.findChildViewById(rootView, id);
      if (locationCardLng == null) {
        break missingId;
      }

      id = R.id.location_card_name;
      TextView locationCardName = ViewBindings.findChildViewById(rootView, id);
      if (locationCardName == null) {
        break missingId;
      }

      id = R.id.location_card_show_btn;
      Button locationCardShowBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationCardShowBtn == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the root is passed twice, once as
      // rootView and once as geofenceCardView.
      return new DebugGeofenceItemLocationBinding((CardView) rootView, geofenceCardView, idgDivider,
          locationCardAccuracy, locationCardConstraint, locationCardGuid, locationCardLat,
          locationCardLng, locationCardName, locationCardShowBtn);
    }
    // id still holds the last id tried, which is the one that came back null; if both
    // location_card_lat and location_card_name are absent, lat is checked first and is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
