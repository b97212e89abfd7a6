/*
 * Binds the debug_beacon_item layout, whose root is a CardView, to typed view fields. inflate
 * builds the hierarchy from the layout resource, optionally adds it to a parent, then calls bind.
 * bind looks up six children by resource ID in a fixed order and throws NullPointerException
 * naming the first one not found. It builds the binding only when all six are present.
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
 * Binding class for DebugBeaconItem layout. Provides direct access to the views defined in XML.
 */
public final class DebugBeaconItemBinding implements ViewBinding {
  @NonNull private final CardView rootView;

  @NonNull public final ConstraintLayout beaconCardConstraint;

  @NonNull public final Button beaconCardCopyBtn;

  @NonNull public final TextView beaconCardMajorMinor;

  @NonNull public final Button beaconCardTriggerBtn;

  @NonNull public final TextView beaconCardUuid;

  /**
   * Same object as rootView: bind casts the root itself instead of looking it up by ID.
   */
  @NonNull public final CardView beaconCardView;

  /**
   * Kept as a plain View with no cast, so a view of any type carrying this ID is accepted.
   */
  @NonNull public final View idgDivider;

  private DebugBeaconItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout beaconCardConstraint, @NonNull Button beaconCardCopyBtn,
      @NonNull TextView beaconCardMajorMinor, @NonNull Button beaconCardTriggerBtn,
      @NonNull TextView beaconCardUuid, @NonNull CardView beaconCardView,
      @NonNull View idgDivider) {
    this.rootView = rootView;
    this.beaconCardConstraint = beaconCardConstraint;
    this.beaconCardCopyBtn = beaconCardCopyBtn;
    this.beaconCardMajorMinor = beaconCardMajorMinor;
    this.beaconCardTriggerBtn = beaconCardTriggerBtn;
    this.beaconCardUuid = beaconCardUuid;
    this.beaconCardView = beaconCardView;
    this.idgDivider = idgDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBeaconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBeaconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added by the explicit addView
    // below, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.debug_beacon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBeaconItemBinding bind(@NonNull View rootView) {
    // The lookup order decides which ID is reported when several are missing: the first absent one
    // in this sequence stops the search.
    int id;
    missingId: {
      id = R.id.beacon_card_constraint;
      ConstraintLayout beaconCardConstraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (beaconCardConstraint == null) {
        break missingId;
      }

      id = R.id.beacon_card_copy_btn;
      Button beaconCardCopyBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (beaconCardCopyBtn == null) {
        break missingId;
      }

      id = R.id.beacon_card_major_minor;
      TextView beaconCardMajorMinor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (beaconCardMajorMinor == null) {
        break missingId;
      }

      id = R.id.beacon_card_trigger_btn;
      Button beaconCardTriggerBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (beaconCardTriggerBtn == null) {
        break missingId;
      }

      id = R.id.beacon_card_uuid;
      TextView beaconCardUuid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (beaconCardUuid == null) {
        break missingId;
      }

      // This cast runs before the divider lookup, so a root that is not a CardView throws
      // ClassCastException here rather than reaching the missing-ID report.
      CardView beaconCardView = (CardView) rootView;

      id = R.id.idg_divider;
      // No cast is needed because the field type is View.
      View idgDivider = ViewBindings.findChildViewById(rootView, id);
      if (idgDivider == null) {
        break missingId;
      }

      return new DebugBeaconItemBinding((CardView) rootView, beaconCardConstraint,
          beaconCardCopyBtn, beaconCardMajorMinor, beaconCardTriggerBtn, beaconCardUuid,
          beaconCardView, idgDivider);
    }
    // For example, if only beacon_card_uuid is absent, id holds R.id.beacon_card_uuid when the
    // break happens. The message then names that resource in getResourceName's package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
