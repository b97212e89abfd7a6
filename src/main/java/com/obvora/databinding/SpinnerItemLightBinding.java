/*
 * Binds the spinner_item_light layout, whose root is a single TextView. There are no child fields:
 * bind checks the root for null, casts it, and wraps it for getRoot.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class SpinnerItemLightBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerItemLightBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    // The only view this binding exposes. Its type is narrowed to TextView from the View that the
    // ViewBinding contract returns.
    return rootView;
  }

  @NonNull
  public static SpinnerItemLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides LayoutParams. Attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.spinner_item_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemLightBinding bind(@NonNull View rootView) {
    // No lookups follow, so this is the only failure path apart from the cast. A null root throws
    // NullPointerException("rootView").
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView fails here with ClassCastException.
    return new SpinnerItemLightBinding((TextView) rootView);
  }
}
