/*
 * Binds a small polygon row layout, rooted in a ConstraintLayout, to typed references for a
 * divider and three text views. bind looks up four children in order and throws a
 * NullPointerException naming the first id it cannot find, while the inflate overloads only create
 * the tree and pass it on.
 */
package com.obvora.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class DebugGeofenceItemPolygonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View idgDivider;

  @NonNull
  public final TextView idgGuid;

  @NonNull
  public final ConstraintLayout idgLayout;

  @NonNull
  public final TextView idgName;

  @NonNull
  public final TextView idgType;

  private DebugGeofenceItemPolygonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View idgDivider, @NonNull TextView idgGuid,
      @NonNull ConstraintLayout idgLayout, @NonNull TextView idgName, @NonNull TextView idgType) {
    this.rootView = rootView;
    this.idgDivider = idgDivider;
    this.idgGuid = idgGuid;
    this.idgLayout = idgLayout;
    this.idgName = idgName;
    this.idgType = idgType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceItemPolygonBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, so the caller decides where getRoot() is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceItemPolygonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params; attaching happens in the next step, so
    // bind always receives this layout's root view.
    View root = inflater.inflate(R.layout.debug_geofence_item_polygon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceItemPolygonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.idg_divider;
      View idgDivider = ViewBindings.findChildViewById(rootView, id);
      if (idgDivider == null) {
        break missingId;
      }

      id = R.id.idg_guid;
      TextView idgGuid = ViewBindings.findChildViewById(rootView, id);
      if (idgGuid == null) {
        break missingId;
      }

      // idgLayout is the root itself, taken by cast between the guid and name lookups; a root that
      // is not a ConstraintLayout throws ClassCastException only after those two lookups pass.
      ConstraintLayout idgLayout = (ConstraintLayout) rootView;

      id = R.id.idg_name;
      TextView idgName = ViewBindings.findChildViewById(rootView, id);
      if (idgName == null) {
        break missingId;
      }

      id = R.id.idg_type;
      TextView idgType = ViewBindings.findChildViewById(rootView, id);
      if (idgType == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views, so every field of the new instance is
      // non-null.
      return new DebugGeofenceItemPolygonBinding((ConstraintLayout) rootView, idgDivider, idgGuid,
          idgLayout, idgName, idgType);
    }
    // The id left from the failed step becomes the message text, for example idg_name when only
    // the name view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
