/*
 * Binds the debug geofence screen layout: a ConstraintLayout root with a map container, a
 * guideline and three included sub-layouts (the point card, the polygon card and the list). bind
 * finds each included root by id and delegates to that layout's own bind, so one call checks the
 * whole tree and exposes the nested bindings as fields. A missing view at either level stops
 * binding with a NullPointerException that names it.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class DebugGeofenceActivityFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DebugGeofenceActivityCardBinding debugGeofenceActivityCard;

  @NonNull
  public final DebugGeofenceActivityCardPolygonBinding debugGeofenceActivityCardPolygon;

  @NonNull
  public final DebugGeofenceActivityListBinding debugGeofenceActivityList;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout mapContainer;

  private DebugGeofenceActivityFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DebugGeofenceActivityCardBinding debugGeofenceActivityCard,
      @NonNull DebugGeofenceActivityCardPolygonBinding debugGeofenceActivityCardPolygon,
      @NonNull DebugGeofenceActivityListBinding debugGeofenceActivityList,
      @NonNull Guideline guideline, @NonNull FrameLayout mapContainer) {
    this.rootView = rootView;
    this.debugGeofenceActivityCard = debugGeofenceActivityCard;
    this.debugGeofenceActivityCardPolygon = debugGeofenceActivityCardPolygon;
    this.debugGeofenceActivityList = debugGeofenceActivityList;
    this.guideline = guideline;
    this.mapContainer = mapContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that bind gets this layout's root and not the parent.
    View root = inflater.inflate(R.layout.debug_geofence_activity_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.debug_geofence_activity_card;
      // Found as a plain View because its type is checked by the nested bind, which casts it to
      // CardView.
      View debugGeofenceActivityCard = ViewBindings.findChildViewById(rootView, id);
      if (debugGeofenceActivityCard == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked. A missing child inside the card
      // therefore throws its own error first, even if the guideline or map container is also
      // absent.
      DebugGeofenceActivityCardBinding binding_debugGeofenceActivityCard = DebugGeofenceActivityCardBinding.bind(debugGeofenceActivityCard);

      id = R.id.debug_geofence_activity_card_polygon;
      View debugGeofenceActivityCardPolygon = ViewBindings.findChildViewById(rootView, id);
      if (debugGeofenceActivityCardPolygon == null) {
        break missingId;
      }
      DebugGeofenceActivityCardPolygonBinding binding_debugGeofenceActivityCardPolygon = DebugGeofenceActivityCardPolygonBinding.bind(debugGeofenceActivityCardPolygon);

      id = R.id.debug_geofence_activity_list;
      View debugGeofenceActivityList = ViewBindings.findChildViewById(rootView, id);
      if (debugGeofenceActivityList == null) {
        break missingId;
      }
      // This nested bind requires the included root to be a ConstraintLayout.
      DebugGeofenceActivityListBinding binding_debugGeofenceActivityList = DebugGeofenceActivityListBinding.bind(debugGeofenceActivityList);

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DebugGeofenceActivityFragmentBinding((ConstraintLayout) rootView,
          binding_debugGeofenceActivityCard, binding_debugGeofenceActivityCardPolygon,
          binding_debugGeofenceActivityList, guideline, mapContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
