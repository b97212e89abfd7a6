/*
 * Inflates or wraps the pulsate_test_mode_fragment layout, giving typed access to four buttons and
 * a header TextView inside a ConstraintLayout root. inflate creates the views and delegates to
 * bind. bind resolves each child by id in a fixed order and stops at the first one absent, so a
 * returned binding has all its looked-up fields non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class PulsateTestModeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button beaconBtn;

  @NonNull
  public final Button geofenceBtn;

  @NonNull
  public final Button networkBtn;

  /**
   * Refers to the same object as rootView. bind casts the root for it rather than searching.
   */
  @NonNull
  public final ConstraintLayout pulsateTestMode;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final Button uploadBtn;

  private PulsateTestModeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button beaconBtn, @NonNull Button geofenceBtn, @NonNull Button networkBtn,
      @NonNull ConstraintLayout pulsateTestMode, @NonNull TextView textHeader,
      @NonNull Button uploadBtn) {
    this.rootView = rootView;
    this.beaconBtn = beaconBtn;
    this.geofenceBtn = geofenceBtn;
    this.networkBtn = networkBtn;
    this.pulsateTestMode = pulsateTestMode;
    this.textHeader = textHeader;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PulsateTestModeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PulsateTestModeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams, and attaching happens below. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pulsate_test_mode_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PulsateTestModeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run beacon, geofence, network, header, upload. If both geofence_btn and
    // upload_btn are absent, the break comes at geofence_btn, and only that name appears in the
    // message.
    missingId: {
      id = R.id.beacon_btn;
      // The result is cast to Button. A view with this id but of another type throws
      // ClassCastException instead of the missing-view error.
      Button beaconBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (beaconBtn == null) {
        break missingId;
      }

      id = R.id.geofence_btn;
      Button geofenceBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (geofenceBtn == null) {
        break missingId;
      }

      id = R.id.network_btn;
      Button networkBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (networkBtn == null) {
        break missingId;
      }

      // Needs no lookup because it is the root. The id variable is left unchanged here, so the
      // failure message is not affected.
      ConstraintLayout pulsateTestMode = (ConstraintLayout) rootView;

      id = R.id.text_header;
      TextView textHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      Button uploadBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      return new PulsateTestModeFragmentBinding((ConstraintLayout) rootView, beaconBtn, geofenceBtn,
          networkBtn, pulsateTestMode, textHeader, uploadBtn);
    }
    // Reached only through a break. The resource name of the last id assigned is the one that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
