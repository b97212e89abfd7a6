/*
 * Binds the spinner_item_dark layout, whose root is a single CheckedTextView with no children.
 * inflate creates it and bind wraps it, exposing the root both through getRoot and as text1.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class SpinnerItemDarkBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * The same object as rootView. bind assigns the root to both fields.
   */
  @NonNull
  public final CheckedTextView text1;

  private SpinnerItemDarkBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. The view is added to it in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_item_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemDarkBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null root. It fails
    // with NullPointerException("rootView") instead of failing on a cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no search, because the root itself is the text view. A root of another type throws
    // ClassCastException here.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SpinnerItemDarkBinding((CheckedTextView) rootView, text1);
  }
}
